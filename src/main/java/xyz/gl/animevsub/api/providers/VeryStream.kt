package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.converter.scalars.ScalarsConverterFactory
import io.reactivex.ObservableEmitter
import retrofit2.Call
import okhttp3.OkHttpClient
import retrofit2.http.GET
import okhttp3.ResponseBody
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.http.Url
import retrofit2.Retrofit
import unnamed.OriginInterceptor
import unnamed.TextUtils
import xyz.gl.animevsub.model.LinkPlay

object VeryStream {
    lateinit var api: VeryStreamApi

    fun parseLinks(serverURL: String, label: String, cb: LinkCallback) {
        Observable.create<List<LinkPlay>> { fetchLinks(serverURL, label, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cb.onLinks(it) },
                { Logger.error(Exception(it)) }
            )
    }

    /**
     * onComplete is always called: after one onNext on success, or with no onNext on failure. The
     * subscriber finishes either way.
     */
    private fun fetchLinks(serverURL: String, label: String, cb: ObservableEmitter<List<LinkPlay>>) {
        try {
            val html = buildApi().fetchPage(serverURL)
                .execute().body()!!.string()
            // This is the first .vtt or .srt URL in the page, if there is one.
            val subtitle = TextUtils.find(html, """https?.+(\.vtt|\.srt)""")
            val server = TextUtils.find(serverURL, """https?:\/\/[^\/]+""")
            val videoLink = TextUtils.find(html, """(?<=videolink\">)[^\<]+""")
            // The page builds the path from string pieces; the concatenated middle part is the video id
            val finalFunction = TextUtils.find(html, """(?<=srclink \=)[^;]+""")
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
                        referer = serverURL,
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
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            val client = OkHttpClient.Builder()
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
        @GET
        fun fetchPage(
            @Url
            url: String
        ): Call<ResponseBody>
    }
}
