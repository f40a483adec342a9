/*
 * Resolves a hosted video page to one playable link, taken from the source element inside the
 * video element with id player. parseLinks runs fetchLink on the RxJava IO scheduler and hands the
 * one-item list to the callback on the Android main thread. The quality is whatever the caller
 * passed in, not read from the page. The link carries the page URL as referer, plus headers chosen
 * for the site.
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
import org.jsoup.Jsoup as HtmlParser
import unnamed.OriginInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.SiteHeaders
import xyz.gl.animevsub.model.LinkPlay

object Vidoza {
    lateinit var api: VidozaApi

    fun parseLinks(serverURL: String, label: String, quality: Int, cb: LinkCallback) {
        Observable.create<List<LinkPlay>> { fetchLink(serverURL, label, quality, it) }
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(
                { cb.onLinks(it) },
                { Logger.error(Exception(it)) }
            )
    }

    /**
     * If the request fails, or the player or its source is absent, the exception is logged and
     * only onComplete is sent, so the callback is not invoked.
     */
    private fun fetchLink(serverURL: String, label: String, quality: Int, emitter: Emitter<List<LinkPlay>>) {
        try {
            val html = buildApi().fetchPage(serverURL)
                .execute().body()!!.string()
            val link = HtmlParser.parse(html)
                .selectFirst("video#player")
                .selectFirst("source")
                .attr("src")
            // The headers are looked up by the fixed site origin, not by serverURL, so every link
            // from this host gets the same set.
            val li = LinkPlay(link, label, quality).apply {
                referer = serverURL
                customHeaders = SiteHeaders.forSite("https://vidoza.net")
            }
            emitter.onNext(listOf(li))
        } catch (e: Exception) {
            Logger.error(e)
        }
        emitter.onComplete()
    }

    @Synchronized
    fun buildApi(): VidozaApi {
        // Lazy, synchronized creation; later calls return the same instance.
        if (!::api.isInitialized) {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            val client = HttpClient.Builder()
                .addInterceptor(OriginInterceptor("https://vidoza.net"))
                .addInterceptor(OriginInterceptor("https://vidoza.net"))
                .addInterceptor(logging)
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl("https://vidoza.net")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build()
            api = retrofit.create(VidozaApi::class.java)
        }
        return api
    }

    interface VidozaApi {
        @HttpGet
        fun fetchPage(
            @RequestUrl
            url: String
        ): HttpCall<ResponseBody>
    }
}
