/*
 * Turns a hosted video page into playable links by fetching it through a lazily built Retrofit
 * client. If the page has a JavaScript sources array, that array is rewritten into JSON and read
 * entry by entry; otherwise the first HTML source element is used. parseVideos runs extractLinks
 * on the RxJava IO scheduler and hands the list to the callback on the Android main thread.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import okhttp3.OkHttpClient as HttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.Call as HttpCall
import retrofit2.http.GET as HttpGet
import retrofit2.http.Url as RequestUrl
import retrofit2.converter.scalars.ScalarsConverterFactory
import org.jsoup.Jsoup as HtmlParser
import unnamed.OriginInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.TextUtils
import xyz.gl.animevsub.model.LinkPlay

object Uservideo {
    lateinit var api: UservideoApi

    /**
     * extractLinks catches every Exception itself, so the callback receives a list on each call,
     * empty when the fetch or parse failed.
     */
    fun parseVideos(serverURL: String, label: String, cb: LinkCallback) {
        Observable.create<List<LinkPlay>> {
            it.onNext(extractLinks(serverURL, label))
            it.onComplete()
        }
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe({ cb.onLinks(it) }, {})
    }

    fun extractLinks(serverURL: String, label: String): List<LinkPlay> {
        val links = ArrayList<LinkPlay>()
        try {
            // This call blocks the current thread; a missing body makes the !! throw, and the
            // catch below turns that into an empty result.
            val html = buildApi().fetchPage(serverURL).execute().body()!!.string()
            Logger.debug("USERVIDEO", html)
            if (TextUtils.findGroup(html, """sources:\s(\[.+\])""", 1).isNotEmpty()) {
                // The sources array is a JavaScript literal; quote its keys and strip trailing commas so it parses as JSON
                val json = TextUtils.findGroup(html, """sources:\s(\[.+\])""", 1)
                    .replace("src:", "\"src\":")
                    .replace("type:", "\"type\":")
                    .replace("res:", "\"res\":")
                    .replace("label:", "\"label\":")
                    .replace("default:", "\"default\":")
                    .replace("'", "\"")
                    .replace(",}", "}")
                    .replace(",]", "]")

                // Example: the literal [{src:'a.mp4',label:'720p',},] becomes
                // [{"src":"a.mp4","label":"720p"}]; only commas directly before a closing brace or
                // bracket are dropped.
                val array = JSONArray(json)
                Logger.debug("USERVIDEO", array.toString())
                (0 until array.length()).forEach {
                    val item = array.getJSONObject(it)
                    val src = item.getString("src")
                    val labelLocal = item.getString("label")
                    // The digits matched in the label set the quality, so "720p" gives 720, with
                    // "480" passed as the fallback text.
                    val quality = TextUtils.find(labelLocal, """\d+""", "480").toInt()
                    // Every entry gets the caller's label; the per-entry label is used only to
                    // work out quality.
                    links += LinkPlay(src, label, quality)
                }
            } else {
                // Fallback for pages without a sources array: only the first source element is
                // taken, and only this branch sets the referer to the page URL.
                val document = HtmlParser.parse(html)
                val src = document.selectFirst("source")
                val source = src.attr("src")
                val quality = TextUtils.find(src.attr("res"), """\d+""", "480").toInt()
                links += LinkPlay(source, label, quality, referer = serverURL)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return links
    }

    @Synchronized
    fun buildApi(): UservideoApi {
        // Synchronized lazy init: the client is built on first use and reused afterwards, so
        // concurrent first calls cannot both build it.
        if (!::api.isInitialized) {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            val client = HttpClient.Builder()
                .addInterceptor(OriginInterceptor("https://uservideo.xyz"))
                .addInterceptor(OriginInterceptor("https://uservideo.xyz"))
                .addInterceptor(logging)
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl("https://uservideo.xyz")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build()
            api = retrofit.create(UservideoApi::class.java)
        }
        return api
    }

    interface UservideoApi {
        @HttpGet
        fun fetchPage(
            @RequestUrl
            url: String
        ): HttpCall<ResponseBody>
    }
}
