/*
 * Fetches a yourupload embed page on an io thread and pulls the file address out of its player
 * setup. It hands at most one LinkPlay, with the caller's label and quality, to the LinkCallback
 * on the main thread. getApi builds one Retrofit client lazily and reuses it across calls.
 */
package xyz.gl.animevsub.api.providers

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.OriginInterceptor
import unnamed.TextUtils
import xyz.gl.animevsub.model.LinkPlay

/**
 * Reads the file of the player setup on a yourupload embed page. The quality is passed through.
 */
object Yourupload {
    private var api: Api? = null

    fun parseLinks(link: String, label: String, quality: Int, callback: LinkCallback) {
        // fetchLinks catches every Exception and still emits, so an unreadable page reaches the
        // callback as an empty list rather than as an error.
        Observable.create<List<LinkPlay>> { emitter -> fetchLinks(link, label, quality, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> callback.onLinks(links) },
                { error -> Logger.error(Exception(error)) }
            )
    }

    /**
     * Emits one list and then completes; the list is empty when the page has no file.
     */
    private fun fetchLinks(link: String, label: String, quality: Int, emitter: ObservableEmitter<List<LinkPlay>>) {
        val results = ArrayList<LinkPlay>()
        try {
            // The link goes through @Url as a full address. A null body throws here and ends with
            // an empty list.
            val page = getApi().fetchPage(link).execute().body()!!.string()
            // Group 1 is the address inside single quotes after "file:"; it must begin with http
            // and cannot contain a quote.
            val file = TextUtils.findGroup(page, "file\\s*:\\s*'(https?[^']+)'", 1)
            // The host serves the file only with its embed page as referer
            if (file.isNotEmpty()) {
                results.add(LinkPlay(file, label, quality, referer = link))
            }
        } catch (error: Exception) {
            Logger.error(error)
        }
        emitter.onNext(results)
        emitter.onComplete()
    }

    /**
     * Synchronized, so calls that arrive together on a first use build only one client.
     */
    @Synchronized
    fun getApi(): Api {
        if (null == api) {
            val origin = "https://www.yourupload.com"

            val httpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(origin))
                .addInterceptor(OriginInterceptor(origin))

            val interceptor = HttpLoggingInterceptor()
            // Level NONE turns request logging off.
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            httpClient.addInterceptor(interceptor)

            api = Retrofit.Builder()
                .baseUrl(origin)
                .addConverterFactory(ScalarsConverterFactory.create())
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
