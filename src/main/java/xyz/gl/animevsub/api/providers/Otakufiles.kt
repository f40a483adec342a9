/*
 * Turns an otakufiles page link into a direct download address by posting the site's download form
 * and reading where the request ended up. extractLinks takes the file id from the url and posts
 * the form through the cached Api, with the url as both target and Referer. It then emits a
 * one-item list, or an empty list on failure. The result reaches the callback on the main thread,
 * and errors are logged.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.OriginInterceptor
import retrofit2.http.Body
import retrofit2.Call
import retrofit2.http.Header
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.RequestUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import retrofit2.http.POST
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers
import unnamed.TextUtils
import retrofit2.http.Url
import retrofit2.converter.scalars.ScalarsConverterFactory

import xyz.gl.animevsub.model.LinkPlay

object Otakufiles {
    private var api: Api? = null
    fun parseLinks(url: String, name: String, quality: Int, callback: LinkCallback) {
        Observable.create<List<LinkPlay>>({ ht ->
            extractLinks(url, name, quality, ht)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ links ->
            callback.onLinks(links)
        }) { throwable ->
            Logger.log(Exception(throwable))
        }
    }

    private fun extractLinks(url: String, name: String, quality: Int, ht: ObservableEmitter<List<LinkPlay>>) {
        val list: MutableList<LinkPlay> = mutableListOf()
        try {
            // The id is the path segment before the last one: for .../abc123/file.mp4 it is
            // abc123. The other form fields are sent empty.
            val body = RequestUtils.createBody(
                "op=download2&id=" +
                        TextUtils.findGroup(url, "\\/([^\\/\\?&]+)\\/[^\\/]+$", 1) +
                        "&rand=&referer=&method_free=&method_premium="
            )
            // The link is the URL of the last request after following the download form
            val downloadUrl = getApi().postDownload(url, body, url).execute()
                .raw().request.url.toUrl().toString()
            // The stored quality is the caller's value. The original url is kept alongside the
            // resolved one.
            list.add(LinkPlay(downloadUrl, name, quality, 0, url))
        } catch (e: Exception) {
            Logger.log(e)
        }
        // Emitted whether or not the post succeeded, so the subscriber always gets one list.
        ht.onNext(list)
        ht.onComplete()
    }

    /**
     * Builds the Retrofit service once with a scalars converter and logging turned off. It is
     * synchronized so concurrent first calls share one instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            val client =
                OkHttpClient.Builder()
            client.addInterceptor(OriginInterceptor("https://otakufiles.net"))
            client.addInterceptor(OriginInterceptor("https://otakufiles.net"))
            val loggingInterceptor =
                HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            client.addInterceptor(loggingInterceptor)
            val retrofit: Retrofit =
                Retrofit.Builder().baseUrl("https://otakufiles.net")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client.build())
                    .build()
            api = retrofit.create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @POST
        fun postDownload(
            @Url url: String?,
            @Body formBody: RequestBody?,
            @Header("Referer") ref: String?
        ): Call<ResponseBody?>
    }
}
