/*
 * Fetches a hosted page and leaves turning it into links to LinkParser, so the page format is
 * handled outside this object. parseLinks runs the blocking fetchLinks on the RxJava IO scheduler
 * and delivers on the Android main thread. There the callback receives LinkParser's list
 * unchanged. The shared Retrofit client is created once by buildApi.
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
import unnamed.OriginInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.LinkParser
import xyz.gl.animevsub.model.LinkPlay

object Vipmember {
    lateinit var api: VipmemberApi

    fun parseLinks(serverURL: String, label: String, cb: LinkCallback) {
        Observable.create<List<LinkPlay>> { fetchLinks(serverURL, label, it) }
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(
                { cb.onLinks(it) },
                { Logger.error(Exception(it)) }
            )
    }

    /**
     * This is a blocking fetch on the IO scheduler. LinkParser turns the page into links
     * using serverURL and label.
     */
    private fun fetchLinks(serverURL: String, label: String, emitter: Emitter<List<LinkPlay>>) {
        try {
            // A missing body makes the !! throw; any exception from the request or from LinkParser
            // is logged and only onComplete follows, so the callback is not called.
            val response = buildApi().fetchPage(serverURL)
                .execute()
            val html = response.body()!!.string()
            val links = LinkParser.parse(
                serverURL,
                label,
                html
            )
            // The list is emitted as is, even when LinkParser returns an empty list.
            emitter.onNext(links)
        } catch (e: Exception) {
            Logger.error(e)
        }
        emitter.onComplete()
    }

    @Synchronized
    fun buildApi(): VipmemberApi {
        // The synchronized check keeps a single client even when several fetches start together.
        if (!::api.isInitialized) {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            val client = HttpClient.Builder()
                .addInterceptor(OriginInterceptor("https://vipmember.my.id"))
                .addInterceptor(OriginInterceptor("https://vipmember.my.id"))
                .addInterceptor(logging)
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl("https://vipmember.my.id")
                .addConverterFactory(ScalarsConverterFactory.create())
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
        ): HttpCall<ResponseBody>
    }
}
