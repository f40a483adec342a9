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
import unnamed.LinkParser
import retrofit2.http.Url
import retrofit2.Retrofit
import unnamed.OriginInterceptor
import xyz.gl.animevsub.model.LinkPlay

object Vipmember {
    lateinit var api: VipmemberApi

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
     * This is a blocking fetch on the IO scheduler. LinkParser turns the page into links
     * using serverURL and label.
     */
    private fun fetchLinks(serverURL: String, label: String, cb: ObservableEmitter<List<LinkPlay>>) {
        try {
            val response = buildApi().fetchPage(serverURL)
                .execute()
            // A null body throws here and is caught below, so no links are emitted.
            val html = response.body()!!.string()
            val links = LinkParser.parse(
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
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
            val client = OkHttpClient.Builder()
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
        @GET
        fun fetchPage(
            @Url
            url: String
        ): Call<ResponseBody>
    }
}
