/*
 * Fetches a muvix page and passes its HTML to LinkParser, then delivers the parsed links to the
 * callback on the main thread. The request and parsing run on an io thread, and getApi builds the
 * Api once and then reuses it. Errors are logged rather than passed to the callback.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.OriginInterceptor
import retrofit2.Call
import retrofit2.http.GET
import unnamed.LinkParser
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Url
import retrofit2.converter.scalars.ScalarsConverterFactory

import xyz.gl.animevsub.model.LinkPlay

object Muvix {
    private var api: Api? = null
    fun parseVideos(url: String, name: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>>({ ht ->
            extractVideos(url, name, ht)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ links ->
            callback.onLinks(links)
        }) { throwable ->
            Logger.log(Exception(throwable))
        }
    }

    /**
     * Unlike the other extractors here, a failure emits nothing. The error is logged and the
     * stream completes without a value, so callback.onLinks is not called in that case.
     */
    private fun extractVideos(url: String, name: String, ht: ObservableEmitter<List<LinkPlay>>) {
        try {
            val srcRs = getApi().fetchPage(url).execute()
            // A null body throws at the !! and takes the same path: logged, with no emission.
            ht.onNext(LinkParser.parse(url, name, srcRs.body()!!.string()))
        } catch (e: Exception) {
            Logger.log(e)
        }
        ht.onComplete()
    }

    /**
     * Builds the service on the first call and returns the cached one after that. The method is
     * synchronized, so concurrent callers share one instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            val client: OkHttpClient.Builder =
                OkHttpClient.Builder()
            client.addInterceptor(OriginInterceptor("https://muvix.us"))
            client.addInterceptor(OriginInterceptor("https://muvix.us"))
            val loggingInterceptor =
                HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            client.addInterceptor(loggingInterceptor)
            val retrofit: Retrofit =
                Retrofit.Builder().baseUrl("https://muvix.us")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client.build())
                    .build()
            api = retrofit.create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET
        fun fetchPage(@Url url: String?): Call<ResponseBody>
    }
}
