/*
 * Turns an mp4upload link into a playable video address. parseLink runs extractLinks on an io
 * thread and hands the list to the callback on the main thread one second after it is produced.
 * extractLinks builds the embed page address, fetches it through the Api that getApi creates, and
 * reads the src value from the player source object in the page. Any failure is logged and gives
 * an empty list, so the callback still runs.
 */
package xyz.gl.animevsub.api.providers

import java.util.concurrent.TimeUnit

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.OriginInterceptor
import retrofit2.Call
import unnamed.CallUtils
import retrofit2.http.GET
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers
import unnamed.TextUtils
import retrofit2.http.Url
import retrofit2.converter.scalars.ScalarsConverterFactory

import xyz.gl.animevsub.model.LinkPlay

object Mp4Upload {
    /**
     * Built on first use by getApi and reused by every later call.
     */
    private var api: Api? = null
    fun parseLink(url: String, name: String, quality: Int, callback: LinkCallback) {
        Observable.create<List<LinkPlay>>({ ht ->
            extractLinks(url, name, quality, ht)
        }).delay(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ links ->
            callback.onLinks(links)
        }) { throwable ->
            Logger.log(Exception(throwable))
        }
    }

    private fun extractLinks(url: String, name: String, quality: Int, ht: ObservableEmitter<List<LinkPlay>>) {
        val list: MutableList<LinkPlay> = mutableListOf()
        try {
            // Addresses ending in html are used as given. For others, the id is the first run of
            // five or more characters without a dot that follows a slash.
            val embedUrl = if (url.endsWith("html")) url else
                "https://www.mp4upload.com/embed-" + TextUtils.findGroup(
                    url,
                    "\\/([^\\.]{5,})",
                    1
                ) + ".html"

            // The page sets its player with a call like src({type: ..., src: ...}). The group
            // captures from the opening brace to the first closing brace, newlines included.
            val page = CallUtils.bodyString(getApi().fetchPage(embedUrl))
            var json = TextUtils.findGroup(page, "src\\((\\{([^\\}]|\\n)+\\})", 1)
            // Quote the keys so the player source object parses as JSON
            json = json.replace("type:", "\"type\":")
            json = json.replace("src:", "\"src\":")
            // Only the src key is read. A missing key or an object that still fails to parse
            // throws, is logged, and leaves the list empty.
            val videoUrl = JSONObject(json).getString("src")
            list.add(LinkPlay(videoUrl, name, quality, 0, url))
        } catch (e: Exception) {
            Logger.log(e)
        }
        // The emit comes after the try, so the subscriber gets exactly one list, which is empty on
        // failure.
        ht.onNext(list)
        ht.onComplete()
    }

    /**
     * Synchronized so two threads cannot each build a service. Logging level NONE means no traffic
     * is written.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            val client =
                OkHttpClient.Builder()
            client.addInterceptor(OriginInterceptor("https://www.mp4upload.com"))
            client.addInterceptor(OriginInterceptor("https://www.mp4upload.com"))
            val loggingInterceptor =
                HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            client.addInterceptor(loggingInterceptor)
            val retrofit = Retrofit.Builder().baseUrl("https://www.mp4upload.com")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client.build())
                .build()
            api = retrofit.create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET
        fun fetchPage(@Url url: String?): Call<ResponseBody?>
    }
}
