package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import unnamed.AsyncSource
import unnamed.BackgroundSchedulers
import unnamed.BodyConverterFactory
import unnamed.Emitter
import unnamed.HtmlParser
import unnamed.HttpCall
import unnamed.HttpClient
import unnamed.HttpGet
import unnamed.HttpResponseBody
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.MainSchedulers
import unnamed.RequestUrl
import unnamed.RestAdapter
import unnamed.SiteHeaders
import unnamed.SiteInterceptor
import unnamed.UrlInterceptor
import xyz.gl.animevsub.model.LinkPlay

object Vidoza {
    lateinit var api: VidozaApi

    /**
     * quality is passed through unchanged, because the page parse below only reads the src.
     */
    fun parseLinks(serverURL: String, label: String, quality: Int, cb: LinkCallback) {
        AsyncSource.create<List<LinkPlay>> { fetchLink(serverURL, label, quality, it) }
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(
                { cb.onLinks(it) },
                { Logger.error(Exception(it)) }
            )
    }

    private fun fetchLink(serverURL: String, label: String, quality: Int, cb: Emitter<List<LinkPlay>>) {
        try {
            val html = buildApi().fetchPage(serverURL)
                .execute().body()!!.string()
            // Only the first source inside the player video element is used. Any other sources are
            // ignored.
            val link = HtmlParser.parse(html)
                .selectFirst("video#player")
                .selectFirst("source")
                .attr("src")
            // The referer and site headers travel with the link so the player can send them. They
            // play no part in this page fetch.
            val li = LinkPlay(link, label, quality).apply {
                referer = serverURL
                headers = SiteHeaders.forSite("https://vidoza.net")
            }
            cb.onNext(listOf(li))
        } catch (e: Exception) {
            Logger.error(e)
        }
        // This runs even after a failure, so the subscriber completes with no links instead of
        // receiving an error.
        cb.onComplete()
    }

    /**
     * This is synchronized lazy setup: one client and API per object, built on first use.
     */
    @Synchronized
    fun buildApi(): VidozaApi {
        if (!::api.isInitialized) {
            val logging = HttpLoggingInterceptor()
            logging.b(HttpLoggingInterceptor.Level.NONE)
            val client = HttpClient.Builder()
                .addInterceptor(UrlInterceptor("https://vidoza.net"))
                .addInterceptor(SiteInterceptor("https://vidoza.net"))
                .addInterceptor(logging)
                .build()
            val retrofit = RestAdapter.Builder()
                .baseUrl("https://vidoza.net")
                .addConverterFactory(BodyConverterFactory.create())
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
        ): HttpCall<HttpResponseBody>
    }
}
