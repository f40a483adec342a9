/*
 * Turns a hosting page into at most one playable LinkPlay by downloading the HTML and picking the
 * address out of the download anchor. parseLinks runs fetchLinks on the io scheduler and hands any
 * emitted list to the callback on the main thread. getApi lazily builds the shared Retrofit
 * client. The subtitle passed in is carried unchanged onto the resulting LinkPlay.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.JsonConverterFactory
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import unnamed.OriginInterceptor
import unnamed.HeaderInterceptor
import io.reactivex.schedulers.Schedulers
import unnamed.TextUtils
import xyz.gl.animevsub.model.LinkPlay

object Megaup {
    /**
     * Set on the first getApi call and reused afterwards.
     */
    private var api: Api? = null

    fun parseLinks(link: String, label: String, subtitle: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { emitter -> fetchLinks(link, label, subtitle, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> callback.onLinks(links) },
                { error -> Logger.error(Exception(error)) }
            )
    }

    /**
     * On failure or no match, only onComplete is sent, so callback.onLinks is never invoked.
     */
    private fun fetchLinks(link: String, label: String, subtitle: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            // The link is requested as a full URL through @Url, so the base URL is not applied. A
            // null body from a failed response throws via !! and is caught below.
            val page = getApi().fetchPage(link).execute().body()!!
            // Because "." stops at line ends, the marker, the anchor and the address must share
            // one line. Because both ".+" are greedy, the group starts at the last "http" on that
            // line and ends before the next quote.
            val source = TextUtils.findGroup(page.string(), "download-timer.+<a.+(https?[^'\"]+)", 1)
            // An empty string means nothing matched, and then no list is emitted.
            if (source.isNotEmpty()) {
                // No quality is passed here, so LinkPlay's default for that parameter applies.
                val play = LinkPlay(source, label, subtitle = subtitle)
                emitter.onNext(listOf(play))
            }
        } catch (error: Exception) {
            Logger.error(error)
        }
        emitter.onComplete()
    }

    /**
     * Synchronized so that concurrent first calls create a single client.
     */
    @Synchronized
    fun getApi(): Api {
        if (null == api) {
            val origin = "https://megaup.net"

            // HeaderInterceptor gets only the origin here, with no user agent.
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(origin))
                .addInterceptor(OriginInterceptor(origin))

            val interceptor = HttpLoggingInterceptor()
            // Level NONE means the logging interceptor prints nothing.
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            httpClient.addInterceptor(interceptor)

            // No call adapter factory is added. fetchPage returns a plain Call, which fetchLinks
            // runs with execute.
            api = Retrofit.Builder()
                .baseUrl(origin)
                .addConverterFactory(JsonConverterFactory.create())
                .client(httpClient.build())
                .build()
                .create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET
        fun fetchPage(@Url url: String): Call<ResponseBody>
    }
}
