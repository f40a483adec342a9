/*
 * Follows a letsupload page in two steps to a direct video URL: the first page points to an
 * intermediate page whose content names the file. parseLinks runs loadLinks on an IO thread and
 * passes any result to the callback on the main thread. Both requests use the Api that getApi
 * builds on first use.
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
import retrofit2.http.Header as RequestHeader
import retrofit2.converter.scalars.ScalarsConverterFactory
import unnamed.OriginInterceptor
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.TextUtils
import xyz.gl.animevsub.model.LinkPlay

object Letsupload {
    private lateinit var api: Api

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        Observable.create { s: Emitter<List<LinkPlay>> ->
            loadLinks(link, label, s)
        }
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe({ callback.onLinks(it) }) { Logger.error(Exception(it)) }
    }

    fun loadLinks(link: String, label: String, e: Emitter<List<LinkPlay>>) {
        try {
            val call: HttpCall<ResponseBody> = getApi().getPage(link, link)
            // An unsuccessful response has a null body, so the !! throws and the catch logs it.
            val body: ResponseBody = call.execute().body()!!
            val response: String = body.string()
            // Takes the first http or https URL containing pt=. Matching stops at the next single
            // quote.
            val videoLink: String = TextUtils.find(response, "https?[^']+pt=[^']+")
            if (videoLink.length > 0) {
                // The intermediate page is requested with the original page as Referer.
                val pageBody: ResponseBody = getApi().getPage(videoLink, link).execute().body()!!
                val page: String = pageBody.string()
                val finalLink: String = TextUtils.findGroup(page, "file[^\"<]+\"(https?[^\"]+)", 1)
                if (finalLink.length > 0) {
                    // The entry uses the intermediate page as referer, not the first page.
                    e.onNext(listOf(LinkPlay(finalLink, label, referer = videoLink)))

                }
            }
        } catch (t: Exception) {
            Logger.error(t)
        }
        // When either lookup finds nothing or a request fails, the stream completes without any
        // onNext, so callback.onLinks is not called at all.
        e.onComplete()
    }

    @Synchronized
    fun getApi(): Api {
        if (!::api.isInitialized) {
            val clientBuilder: HttpClient.Builder = HttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://letsupload.co"))
            clientBuilder.addInterceptor(OriginInterceptor("https://letsupload.co"))
            val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            val builder: Retrofit.Builder = Retrofit.Builder()
                    .baseUrl("https://letsupload.co")
                    .addConverterFactory(ScalarsConverterFactory.create())
            builder.client(clientBuilder.build())
            api = builder.build().create(Api::class.java)
        }
        return api
    }

    interface Api {
        @HttpGet
        fun getPage(@RequestUrl url: String, @RequestHeader("Referer") referer: String): HttpCall<ResponseBody>
    }
}
