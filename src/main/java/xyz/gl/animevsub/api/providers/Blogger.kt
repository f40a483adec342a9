/*
 * Extracts the video streams from a Blogger video page and reports them to a LinkCallback.
 * parseLinks runs fetchLinks on the io scheduler and delivers on the main thread. fetchLinks makes
 * its blocking requests through the Api cached by getApi, pulls the text matching \{.+\} out of
 * the page and turns each entry of its "streams" array into a LinkPlay. The random userAgent is
 * shared by the HTTP client and every emitted LinkPlay, so both carry the same agent string.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.OriginInterceptor
import unnamed.TextUtils
import unnamed.UserAgent
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Call
import io.reactivex.ObservableEmitter
import retrofit2.http.Url
import retrofit2.http.GET
import retrofit2.http.Header
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import xyz.gl.animevsub.model.LinkPlay

object Blogger {

    private lateinit var api: Api
    /**
     * Chosen once when the object initializes, so it stays the same for every call during the life
     * of the process.
     */
    private val userAgent = UserAgent.getRandomBrowserUserAgent(false)

    private fun fetchLinks(link: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {

        try {
            val response = getApi()
                .fetchPage(link)
                .execute()

            // Also requests the YouTube iframe API with Blogger as referer
            getApi()
                .fetchPageWithHeaders(
                    "https://youtube.googleapis.com/iframe_api",
                    "https://www.blogger.com"
                )
                .execute()

            // The body is read only after the second request returns. Both requests are inside the
            // try, so a failed iframe_api request also means no links are emitted.
            val source = response.body()!!.string()
            val script = TextUtils.find(source, "\\{.+\\}")
            // JSONObject throws if the matched text is not valid JSON, and the catch logs it.
            val json = JSONObject(script)

            val streams = json.getJSONArray("streams")
            val linkPlays = mutableListOf<LinkPlay>()

            for (index in 0 until streams.length()) {
                // Each stream's play_url becomes the link, paired with a YouTube referer and the
                // open-ended byte range "bytes=0-".
                val linkPlay = LinkPlay(
                    streams.getJSONObject(index).getString("play_url"),
                    label,
                    streams.getJSONObject(index).getInt("format_id")
                        .let {
                            // format_id maps to a height: 18 → 360, 22 → 720, 59 → 480, and any
                            // other id, e.g. 37, falls to 1080.
                            when (it) {
                                18 -> 360
                                22 -> 720
                                59 -> 480
                                else -> 1080
                            }
                        },
                    referer = "https://www.youtube.com/",
                    range = "bytes=0-",
                    useragent = userAgent
                )

                linkPlays += linkPlay
            }

            // The list is emitted even when "streams" is empty, so the callback may receive an
            // empty list. On any exception nothing is emitted and only onComplete follows.
            emitter.onNext(linkPlays)
        } catch (e: Exception) {
            Logger.log(e)
        }

        emitter.onComplete()
    }

    @Synchronized
    private fun getApi(): Api {
        if (!::api.isInitialized) {
            val builder = OkHttpClient.Builder()
            // The client sends the same userAgent that the emitted LinkPlays carry.
            builder.addInterceptor(HeaderInterceptor("https://www.blogger.com", userAgent))
            builder.addInterceptor(OriginInterceptor("https://www.blogger.com"))
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(logging)

            api = Retrofit.Builder()
                .baseUrl("https://www.blogger.com")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(builder.build())
                .build()
                .create(Api::class.java)
        }

        return api
    }

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { emitter -> fetchLinks(link, label, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { callback.onLinks(it) },
                Consumer { Logger.log(Exception(it)) }
            )
    }

    /**
     * fetchPageWithHeaders takes Referer from its argument. It sends the default x-client-data
     * value whenever the caller omits the third argument, as fetchLinks does.
     */
    interface Api {

        @GET
        fun fetchPageWithHeaders(
            @Url url: String,
            @Header("Referer") referer: String,
            @Header("x-client-data") xClientData: String = "CLC1yQEIkLbJAQiitskBCMS2yQEIqZ3KAQjRoMoBCJKhywEI5oTMAQiIq8wBCPOzzAEIvrXMAQiWtswB"
        ): Call<ResponseBody>

        @GET
        fun fetchPage(@Url url: String): Call<ResponseBody>

    }

}
