package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import unnamed.ApiFactory
import unnamed.BackgroundSchedulers
import unnamed.Calls
import unnamed.Emitter
import unnamed.HeadersInterceptor
import unnamed.HostInterceptor
import unnamed.HtmlParser
import unnamed.HttpCall
import unnamed.HttpClient
import unnamed.HttpGet
import unnamed.LinkCallback
import unnamed.ListUtils
import unnamed.Logger
import unnamed.MainSchedulers
import unnamed.RequestUrl
import unnamed.ResponseContent
import unnamed.ResponseConverterFactory
import unnamed.RxObservable
import xyz.gl.animevsub.model.LinkPlay

object Krakenfiles {
    private lateinit var api: Api

    /**
     * The quality is passed through unchanged to the resulting link.
     */
    fun parseLinks(link: String, label: String, quality: Int, callback: LinkCallback) {
        RxObservable.create { s: Emitter<List<LinkPlay>> ->
            loadLinks(link, label, quality, s)
        }
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe({ callback.onResult(it) }) { Logger.error(Exception(it)) }
    }

    fun loadLinks(link: String, label: String, quality: Int, e: Emitter<List<LinkPlay>>) {
        val list: MutableList<LinkPlay> = ArrayList<LinkPlay>()
        try {
            val callEval: HttpCall<ResponseContent> = instance.pageSync(link)
            val call: String = Calls.bodyString(callEval)
            // Takes the src attribute of the first source element on the page.
            var videoLink: String = HtmlParser.parse(call).selectFirst("source").attr("src")
            // Protocol-relative sources get an https scheme
            videoLink = Regex("^\\/\\/").replace(videoLink, "https://")
            if (videoLink.length > 0) {
                e.onNext(ListUtils.listOf(LinkPlay(videoLink, label, quality, referer = link)))
            }
        } catch (t: Exception) {
            Logger.error(t)
        }
        e.onNext(list)

        e.onComplete()
    }

    /**
     * Built lazily on first access and synchronized so every caller shares one client. Requests
     * here send no Referer.
     */
    val instance: Api
        @Synchronized get() {
            if (!::api.isInitialized) {
                val clientBuilder: HttpClient.Builder = HttpClient.Builder()
                clientBuilder.addInterceptor(HeadersInterceptor("https://krakenfiles.com"))
                clientBuilder.addInterceptor(HostInterceptor("https://krakenfiles.com"))
                val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                clientBuilder.addInterceptor(loggingInterceptor)
                val builder: ApiFactory.Builder = ApiFactory.Builder()
                        .baseUrl("https://krakenfiles.com")
                        .addConverterFactory(ResponseConverterFactory.create())
                builder.client(clientBuilder.build())
                api = builder.build().create(Api::class.java)
            }
            return api
        }

    interface Api {
        @HttpGet
        fun pageSync(@RequestUrl url: String): HttpCall<ResponseContent>
    }
}
