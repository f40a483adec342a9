/*
 * Resolves a document link into LinkPlay entries through the get_video_info endpoint. parseVideos
 * runs fetchVideos on an IO thread, which takes the id from the link and requests the info string.
 * It decodes the fmt_stream_map field and maps each itag|url pair to a LinkPlay that carries the
 * docs cookie, the original link as referer and the given subtitle. The callback receives the list
 * on the main thread; a failure is printed and the callback is skipped.
 */
package xyz.gl.animevsub.api.providers

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.CookieInterceptor
import unnamed.CookieStore
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.http.Query
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Call
import unnamed.findGroup as extract
import io.reactivex.ObservableEmitter
import retrofit2.http.GET
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers
import xyz.gl.animevsub.model.LinkPlay

object GoogleDocs {
    /**
     * Created once by getApi and shared by all fetches.
     */
    private var api: Api? = null

    private fun fetchVideos(link: String,
                            label: String,
                            subtitle: String,
                            emitter: ObservableEmitter<List<LinkPlay>>) {
        try {
            // For example, .../file/d/ABC/view gives ABC, and failing that ...?id=ABC&x=1 gives
            // ABC; if neither matches, the empty id is still sent.
            var videoId = link.extract("file\\/d\\/([^\\/]+)", 1)
            if (videoId.isEmpty()) {
                videoId = link.extract("id=([^&]+)", 1)
            }
            val list = mutableListOf<LinkPlay>()
            // The !! throws on an empty body, and the catch below handles it, so nothing is
            // emitted.
            val response = getApi().getVideoInfo(videoId).execute().body()!!
            val videos = extractStreamMap(response.string())
            // Entries are comma-separated itag|url pairs, so "22|u1,18|u2" gives a 720 entry and a
            // 360 entry, and any other itag counts as 480. An empty map or an entry without |
            // throws, which drops the whole list.
            for (e in videos.split(",")) {
                val itag = e.split("|")
                val quality = when (itag[0].toInt()) {
                    22 -> 720
                    18 -> 360
                    else -> 480
                }
                val url = itag[1]
                val play = LinkPlay(url,
                    label,
                    quality,
                    referer = link)
                // Each entry carries the current docs.google.com cookie string from CookieStore.
                play.cookie = CookieStore.getCookie("https://docs.google.com")
                play.subtitle = subtitle
                list.add(play)
            }
            emitter.onNext(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        emitter.onComplete()
    }

    @Throws(UnsupportedEncodingException::class)
    fun extractStreamMap(response: String): String {
        response.split("&").forEach {
            if (it.startsWith("fmt_stream_map=")) {
                return URLDecoder.decode(it.replace("fmt_stream_map=", ""), "UTF-8")
            }
        }
        return ""
    }

    fun parseVideos(link: String,
                    label: String,
                    subtitle: String,
                    callback: LinkCallback) {
        // onLinks is called only when fetchVideos emits a list, and only on the main thread.
        Observable.create<List<LinkPlay>> { emitter ->
            fetchVideos(link, label, subtitle, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onLinks(it)
            }, {
                Logger.logException(Exception(it))
            })
    }


    /**
     * Synchronized so one client is built; its interceptors add headers and cookies for
     * docs.google.com, and logging is off.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(HeaderInterceptor("https://docs.google.com"))
            builder.addInterceptor(CookieInterceptor("https://docs.google.com"))
            val logger = HttpLoggingInterceptor()
            logger.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(logger)
            api = Retrofit.Builder().baseUrl("https://docs.google.com").addConverterFactory(ScalarsConverterFactory.create()).client(builder.build()).build().create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET("/get_video_info")
        fun getVideoInfo(@Query("docid") id: String): Call<ResponseBody?>
    }
}
