/*
 * Fetches an ok.ru embed page on an io thread and turns the video list in its player metadata into
 * LinkPlay entries. Each entry has the given label, a resolution taken from its size name, and
 * ok.ru as referer. The list reaches the LinkCallback on the main thread. getApi builds one
 * Retrofit client lazily and reuses it across calls.
 */
package xyz.gl.animevsub.api.providers

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.OriginInterceptor
import xyz.gl.animevsub.model.LinkPlay

/**
 * Reads the player options of an ok.ru embed page: its metadata lists one stream per named size.
 */
object OkRu {
    private var api: Api? = null

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        // fetchLinks catches every Exception and still emits, so a failed page reaches the
        // callback as a short or empty list rather than as an error.
        Observable.create<List<LinkPlay>> { emitter -> fetchLinks(link, label, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> callback.onLinks(links) },
                { error -> Logger.error(Exception(error)) }
            )
    }

    /**
     * Emits one list and then completes. Streams read before a failure are kept.
     */
    private fun fetchLinks(link: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        val results = ArrayList<LinkPlay>()
        try {
            // The link goes through @Url, so Retrofit uses the full address in place of the base
            // url. A null body throws here and leaves the list empty.
            val page = getApi().fetchPage(link).execute().body()!!.string()
            // If no element carries data-options, selectFirst gives null and attr throws, which
            // also ends with an empty list.
            val options = Jsoup.parse(page).selectFirst("[data-options]").attr("data-options")
            // The metadata is a JSON document kept as a string inside the options
            val metadata = JSONObject(JSONObject(options).getJSONObject("flashvars").getString("metadata"))
            val videos = metadata.getJSONArray("videos")
            for (i in 0 until videos.length()) {
                val video = videos.getJSONObject(i)
                // Maps the size name to a vertical resolution, for example "hd" to 720; any
                // unknown name is taken as 480.
                val quality = when (video.getString("name")) {
                    "mobile" -> 144
                    "lowest" -> 240
                    "low" -> 360
                    "sd" -> 480
                    "hd" -> 720
                    "full" -> 1080
                    "quad" -> 1440
                    "ultra" -> 2160
                    else -> 480
                }
                // A missing url throws and ends the loop, and only the entries added before it are
                // kept.
                results.add(LinkPlay(video.getString("url"), label, quality, referer = "https://ok.ru/"))
            }
        } catch (error: Exception) {
            Logger.error(error)
        }
        emitter.onNext(results)
        emitter.onComplete()
    }

    /**
     * Synchronized, so two threads calling at once cannot each build a client.
     */
    @Synchronized
    fun getApi(): Api {
        if (null == api) {
            val origin = "https://ok.ru"

            val httpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(origin))
                .addInterceptor(OriginInterceptor(origin))

            val interceptor = HttpLoggingInterceptor()
            // Level NONE makes the logging interceptor log nothing.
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
