/*
 * Resolves a Solidfiles page URL into one direct playable link by downloading the page HTML and
 * pulling out a streamUrl value with a regex. getApi lazily builds one shared Retrofit client, and
 * parseLinks runs loadStreamLinks on an IO thread and delivers the result to the callback on the
 * Android main thread. Failures while fetching are logged, not passed on, so the callback gets
 * either a one-element list or no call at all.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.TextUtils
import unnamed.OriginInterceptor
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Call
import io.reactivex.ObservableEmitter
import retrofit2.http.Url
import retrofit2.http.GET
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import xyz.gl.animevsub.model.LinkPlay

object Solidfiles {
    private lateinit var api: Api

    interface Api {
        @GET

        fun fetchPage(@Url url: String): Call<ResponseBody>
    }

    @Synchronized
    fun getApi(): Api
    {
        // The client is built only once, under the @Synchronized lock, so concurrent first callers
        // share one client with the header and origin interceptors.
        if (!::api.isInitialized) {
            val client = OkHttpClient.Builder()
            val referer = "https://www.solidfiles.com"
            client.addInterceptor(HeaderInterceptor(referer))
            client.addInterceptor(OriginInterceptor(referer))
            val level = HttpLoggingInterceptor.Level.NONE
            HttpLoggingInterceptor().apply { setLevel(level) }.also(client::addInterceptor)

            api = Retrofit.Builder()
                .baseUrl(referer)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client.build())
                .build()
                .create(Api::class.java)
        }
        return api
    }

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { loadStreamLinks(link, label, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { callback.onLinks(it); }, { Logger.log(Exception(it)); })
    }

    private fun loadStreamLinks(link: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            val html = getApi().fetchPage(link).execute().body()!!.string()
            val playLink = TextUtils.find(html, "(?<=streamUrl\":\")[^\"]+")
            // With an empty match nothing is emitted, so the callback is not invoked and only
            // completion follows.
            if (playLink.isNotEmpty()) {
                emitter.onNext(listOf(LinkPlay(link = playLink, label = label)))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        // Completion is sent after both success and failure, so the stream always ends.
        emitter.onComplete()
    }
}
