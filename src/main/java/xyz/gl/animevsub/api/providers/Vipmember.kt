package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import unnamed.AsyncSource
import unnamed.BackgroundSchedulers
import unnamed.BodyConverterFactory
import unnamed.Emitter
import unnamed.HttpCall
import unnamed.HttpClient
import unnamed.HttpGet
import unnamed.HttpResponseBody
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.MainSchedulers
import unnamed.PlayerPageParser
import unnamed.RequestUrl
import unnamed.RestAdapter
import unnamed.SiteInterceptor
import unnamed.UrlInterceptor
import xyz.gl.animevsub.model.LinkPlay

object Vipmember {
    lateinit var api: VipmemberApi

    fun parseLinks(serverURL: String, label: String, cb: LinkCallback) {
        AsyncSource.create<List<LinkPlay>> { fetchLinks(serverURL, label, it) }
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(
                { cb.onLinks(it) },
                { Logger.error(Exception(it)) }
            )
    }

    /**
     * This is a blocking fetch on the IO scheduler. PlayerPageParser turns the page into links
     * using serverURL and label.
     */
    private fun fetchLinks(serverURL: String, label: String, cb: Emitter<List<LinkPlay>>) {
        try {
            val response = buildApi().fetchPage(serverURL)
                .execute()
            // A null body throws here and is caught below, so no links are emitted.
            val html = response.body()!!.string()
            val links = PlayerPageParser.parse(
                serverURL,
                label,
                html
            )
            cb.onNext(links)
        } catch (e: Exception) {
            Logger.error(e)
        }
        // Completes in every case, so the subscriber's error handler is not reached by fetch or
        // parse failures.
        cb.onComplete()
    }

    /**
     * This is synchronized so that only one API instance is ever created, even on concurrent first
     * use.
     */
    @Synchronized
    fun buildApi(): VipmemberApi {
        if (!::api.isInitialized) {
            val logging = HttpLoggingInterceptor()
            logging.b(HttpLoggingInterceptor.Level.NONE)
            val client = HttpClient.Builder()
                .addInterceptor(UrlInterceptor("https://vipmember.my.id"))
                .addInterceptor(SiteInterceptor("https://vipmember.my.id"))
                .addInterceptor(logging)
                .build()
            val retrofit = RestAdapter.Builder()
                .baseUrl("https://vipmember.my.id")
                .addConverterFactory(BodyConverterFactory.create())
                .client(client)
                .build()
            api = retrofit.create(VipmemberApi::class.java)
        }
        return api
    }

    interface VipmemberApi {
        @HttpGet
        fun fetchPage(
            @RequestUrl
            url: String
        ): HttpCall<HttpResponseBody>
    }
}
