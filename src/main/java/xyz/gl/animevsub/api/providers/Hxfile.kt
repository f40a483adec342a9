/*
 * Extracts direct video file URLs from an hxfile page whose player setup sits inside packed
 * eval(function(p,a,c,k,e,d)...) JavaScript. parseLinks runs loadLinks on an IO thread and
 * delivers its list to the callback on the main thread. loadLinks fetches the page through the
 * lazily built Api, unpacks the script with JsUnpacker and reads the file value of each entry in
 * its sources array.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter as Emitter
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import okhttp3.OkHttpClient as HttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.Call as HttpCall
import retrofit2.http.GET as HttpGet
import retrofit2.http.Url as RequestUrl
import retrofit2.http.Header as RequestHeader
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import unnamed.OriginInterceptor
import unnamed.HeaderInterceptor
import unnamed.CallUtils
import unnamed.JsUnpacker
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.TextUtils
import unnamed.UserAgent
import xyz.gl.animevsub.model.LinkPlay

object Hxfile {
    private lateinit var api: Api
    /**
     * Picked once when the object is initialised and passed to the HeaderInterceptor, so every
     * request from this provider uses the same user agent.
     */
    private val userAgent: String = UserAgent.getRandomBrowserUserAgent(false)

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        Observable.create { s: Emitter<List<LinkPlay>> ->
            loadLinks(link, label, s)
        }
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe({ callback.onLinks(it) }) { Logger.error(Exception(it)) }
    }

    fun loadLinks(link: String, label: String, e: Emitter<List<LinkPlay>>) {
        val list: MutableList<LinkPlay> = ArrayList<LinkPlay>()
        try {
            // The page URL is also sent as its own Referer.
            val call: HttpCall<ResponseBody> = getApi().getPage(link, link)
            val page: String = CallUtils.bodyString(call)
            // The trailing .+ stops at a line break, so only the text on the line where eval
            // starts is captured. An empty result skips parsing and leaves the list empty.
            val eval: String = TextUtils.find(page, "eval\\(function\\(p,a,c,k,e,d\\).+")
            if (eval.length > 0) {
                val code = JsUnpacker(eval)
                val dataUnpack: String = code.unpack()
                // Captures the bracketed text after sources: up to the first ']'. For example,
                // sources:[{"file":"a.m3u8"}] gives [{"file":"a.m3u8"}], which JSONArray parses
                // into one entry. An empty group makes JSONArray throw, and the catch keeps the
                // list as collected so far.
                val sources: String = TextUtils.findGroup(dataUnpack, "sources:(\\[[^\\]]+\\])", 1)
                val jsonArray = JSONArray(sources)
                var i = 0
                val size: Int = jsonArray.length()
                while (i < size) {
                    val json: JSONObject = jsonArray.getJSONObject(i)
                    val file: String = json.getString("file")
                    // Every entry gets the hxfile page as referer, and no quality is passed.
                    list.add(LinkPlay(file, label, referer = link))
                    i++
                }
            }
        } catch (t: Exception) {
            Logger.error(t)
        }
        // Emitted whether the list is full, empty or cut short by an exception, so the callback
        // receives one result per call.
        e.onNext(list)

        e.onComplete()
    }

    /**
     * Synchronized lazy creation: the first caller builds the client with the shared user agent,
     * and later callers reuse it.
     */
    @Synchronized
    fun getApi(): Api {
        if (!::api.isInitialized) {
            val clientBuilder: HttpClient.Builder = HttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://hxfile.co", userAgent))
            clientBuilder.addInterceptor(OriginInterceptor("https://hxfile.co"))
            val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            val builder: Retrofit.Builder = Retrofit.Builder()
                    .baseUrl("https://hxfile.co")
                    .addConverterFactory(ScalarsConverterFactory.create())
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            builder.client(clientBuilder.build())
            api = builder.build().create(Api::class.java)
        }
        return api
    }

    interface Api {
        @HttpGet
        fun getPage(@RequestUrl url: String, @RequestHeader("Referer") referer: String): HttpCall<ResponseBody>
    }
}
