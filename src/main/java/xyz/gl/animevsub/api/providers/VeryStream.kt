/*
 * Resolves a hosted video page into a single playable link by reading the page text with regular
 * expressions rather than an HTML parser. parseLinks runs fetchLinks on the RxJava IO scheduler
 * and delivers the result on the Android main thread. The link is the host of the page URL joined
 * with a path rebuilt from the page's script, and any subtitle URL found in the page is attached
 * to it.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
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
import retrofit2.converter.scalars.ScalarsConverterFactory
import unnamed.OriginInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.TextUtils
import xyz.gl.animevsub.model.LinkPlay

object VeryStream {
    lateinit var api: VeryStreamApi

    fun parseLinks(serverURL: String, label: String, cb: LinkCallback) {
        Observable.create<List<LinkPlay>> { fetchLinks(serverURL, label, it) }
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(
                { cb.onLinks(it) },
                { Logger.error(Exception(it)) }
            )
    }

    /**
     * Exceptions are caught and logged, and then onComplete runs without any onNext, so on failure
     * the callback is not called at all.
     */
    private fun fetchLinks(serverURL: String, label: String, emitter: Emitter<List<LinkPlay>>) {
        try {
            val html = buildApi().fetchPage(serverURL)
                .execute().body()!!.string()
            // Takes the first http or https URL ending in .vtt or .srt anywhere in the page.
            val subtitle = TextUtils.find(html, """https?[^"'\s]+?(\.vtt|\.srt)""")
            val server = TextUtils.find(serverURL, """https?:\/\/[^\/]+""")
            val videoLink = TextUtils.find(html, """(?<=videolink\">)[^\<]+""")
            // The page builds the path from string pieces; the concatenated middle part is the video id
            val finalFunction = TextUtils.find(html, """(?<=srclink \=)[^;]+""")
                .replace(" ", "").replace("'", "")
                .replace(Regex("""\+.+\+"""), videoLink)
            // Example: srclink = '/get/' + a + b + '?x=1'; loses its spaces and quotes to become
            // /get/+a+b+?x=1, then the span from the first plus to the last becomes the videolink
            // text, say V, giving /get/V?x=1 after the host.
            val link = server + finalFunction

            emitter.onNext(
                listOf(
                    LinkPlay(
                        link,
                        label,
                        referer = serverURL,
                        subtitle = subtitle
                    )
                )
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
        emitter.onComplete()
    }

    @Synchronized
    fun buildApi(): VeryStreamApi {
        // Built once under the lock and then reused by every call.
        if (!::api.isInitialized) {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            val client = HttpClient.Builder()
                .addInterceptor(OriginInterceptor("https://verystream.com"))
                .addInterceptor(OriginInterceptor("https://verystream.com"))
                .addInterceptor(logging)
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl("https://verystream.com")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build()
            api = retrofit.create(VeryStreamApi::class.java)
        }
        return api
    }

    interface VeryStreamApi {
        @HttpGet
        fun fetchPage(
            @RequestUrl
            url: String
        ): HttpCall<ResponseBody>
    }
}
