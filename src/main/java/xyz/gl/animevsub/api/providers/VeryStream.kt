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
import unnamed.RequestUrl
import unnamed.RestAdapter
import unnamed.SiteInterceptor
import unnamed.TextUtils
import unnamed.UrlInterceptor
import xyz.gl.animevsub.model.LinkPlay

object VeryStream {
    lateinit var api: VeryStreamApi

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
     * onComplete is always called: after one onNext on success, or with no onNext on failure. The
     * subscriber finishes either way.
     */
    private fun fetchLinks(serverURL: String, label: String, cb: Emitter<List<LinkPlay>>) {
        try {
            val html = buildApi().fetchPage(serverURL)
                .execute().body()!!.string()
            // This is the first .vtt or .srt URL in the page, if there is one.
            val subtitle = TextUtils.match(html, """https?.+(\.vtt|\.srt)""")
            val server = TextUtils.match(serverURL, """https?:\/\/[^\/]+""")
            val videoLink = TextUtils.match(html, """(?<=videolink\">)[^\<]+""")
            // The page builds the path from string pieces; the concatenated middle part is the video id
            val finalFunction = TextUtils.match(html, """(?<=srclink \=)[^;]+""")
                .replace(" ", "").replace("'", "")
                .replace(Regex("""\+.+\+"""), videoLink)
            // With spaces and quotes removed, `'/a/' + x + '/b'` becomes "/a/+x+/b", and then
            // "/a/<videolink>/b". The result is joined to the origin above.
            val link = server + finalFunction

            cb.onNext(
                listOf(
                    LinkPlay(
                        link,
                        label,
                        pageUrl = serverURL,
                        subtitle = subtitle
                    )
                )
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
        cb.onComplete()
    }

    /**
     * This is synchronized, so concurrent first calls share one client and API instance.
     */
    @Synchronized
    fun buildApi(): VeryStreamApi {
        if (!::api.isInitialized) {
            val logging = HttpLoggingInterceptor()
            logging.b(HttpLoggingInterceptor.Level.NONE)
            val client = HttpClient.Builder()
                .addInterceptor(UrlInterceptor("https://verystream.com"))
                .addInterceptor(SiteInterceptor("https://verystream.com"))
                .addInterceptor(logging)
                .build()
            val retrofit = RestAdapter.Builder()
                .baseUrl("https://verystream.com")
                .addConverterFactory(BodyConverterFactory.create())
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
        ): HttpCall<HttpResponseBody>
    }
}
