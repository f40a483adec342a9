/*
 * Resolves a krakenfiles page to the URL of its first <source> element, tagged with the label and
 * the quality the caller supplies. parseLinks moves loadLinks onto an IO thread and returns its
 * one-element or empty list to the callback on the main thread. The page request goes through the
 * Api created on first access of instance.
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
import unnamed.HeaderInterceptor
import unnamed.CallUtils
import unnamed.LinkCallback
import unnamed.Logger
import xyz.gl.animevsub.model.LinkPlay

object Krakenfiles {
    private lateinit var api: Api

    fun parseLinks(link: String, label: String, quality: Int, callback: LinkCallback) {
        Observable.create { s: Emitter<List<LinkPlay>> ->
            loadLinks(link, label, quality, s)
        }
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe({ callback.onLinks(it) }) { Logger.error(Exception(it)) }
    }

    fun loadLinks(link: String, label: String, quality: Int, e: Emitter<List<LinkPlay>>) {
        val list: MutableList<LinkPlay> = ArrayList<LinkPlay>()
        try {
            // No Referer header is set on this request. Only the interceptors configured for the
            // krakenfiles client apply.
            val call: HttpCall<ResponseBody> = instance.pageSync(link)
            val page: String = CallUtils.bodyString(call)
            // selectFirst returns null when the page has no <source> element, so attr throws and
            // the catch leaves the list empty. A source without src gives an empty string instead.
            var videoLink: String = HtmlParser.parse(page).selectFirst("source").attr("src")
            // Protocol-relative sources get an https scheme
            videoLink = Regex("^\\/\\/").replace(videoLink, "https://")
            // An empty link adds nothing, and the empty list is still emitted below.
            if (videoLink.length > 0) {
                list.add(LinkPlay(videoLink, label, quality, referer = link))
            }
        } catch (t: Exception) {
            Logger.error(t)
        }
        e.onNext(list)

        e.onComplete()
    }

    /**
     * Lazily creates one Api on first access. The getter is synchronized so that concurrent loads
     * cannot build two clients.
     */
    val instance: Api
        @Synchronized get() {
            if (!::api.isInitialized) {
                val clientBuilder: HttpClient.Builder = HttpClient.Builder()
                clientBuilder.addInterceptor(HeaderInterceptor("https://krakenfiles.com"))
                clientBuilder.addInterceptor(OriginInterceptor("https://krakenfiles.com"))
                val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                clientBuilder.addInterceptor(loggingInterceptor)
                val builder: Retrofit.Builder = Retrofit.Builder()
                        .baseUrl("https://krakenfiles.com")
                        .addConverterFactory(ScalarsConverterFactory.create())
                builder.client(clientBuilder.build())
                api = builder.build().create(Api::class.java)
            }
            return api
        }

    /**
     * pageSync fetches whatever absolute URL it is given, which replaces the krakenfiles base URL.
     */
    interface Api {
        @HttpGet
        fun pageSync(@RequestUrl url: String): HttpCall<ResponseBody>
    }
}
