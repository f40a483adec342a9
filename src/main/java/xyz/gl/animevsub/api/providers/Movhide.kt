/*
 * Finds the playable streams behind an embed page in four stages: fetch the page, unpack its eval(
 * script, read the file entries of its sources array, and expand each master playlist into its
 * variants. Each variant becomes a LinkPlay that keeps the original label, takes the stream height
 * as quality and records the embed page as origin. parseLink subscribes on the io scheduler and
 * calls the callback on the main thread. getApi creates the shared Retrofit client lazily under a
 * lock.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CallUtils
import unnamed.HeaderInterceptor
import unnamed.JsUnpacker
import unnamed.JsonConverterFactory
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import unnamed.OriginInterceptor
import io.reactivex.schedulers.Schedulers
import unnamed.TextUtils
import java.util.regex.Pattern
import xyz.gl.animevsub.model.LinkPlay

object Movhide {
    /**
     * Null until getApi first runs, then reused for every request.
     */
    private var api: Api? = null

    fun parseLink(originalLink: LinkPlay, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { emitter -> fetchLinks(originalLink, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> callback.onLinks(links) },
                { error -> Logger.error(Exception(error)) }
            )
    }

    private fun fetchLinks(originalLink: LinkPlay, emitter: ObservableEmitter<List<LinkPlay>>) {
        val results = ArrayList<LinkPlay>()
        try {
            // Kept so that it can be set as the origin of every LinkPlay produced below.
            val source = originalLink.link
            // The match runs from "eval(" to the end of that line, because "." does not match a
            // newline. No match leaves the list empty.
            val packed = TextUtils.find(CallUtils.bodyString(getApi().fetchPage(source)), "eval\\(.+")
            if (packed.isNotEmpty()) {
                Logger.debug("MOVHIDE", packed)
                val unpack = JsUnpacker(packed).unpack()
                if (unpack.isNotEmpty()) {
                    // Captures the bracketed array after "sources:". The capture ends at the first
                    // "]", so entries must not contain that character.
                    val extract = TextUtils.findGroup(unpack, "sources:(\\[[^\\]]+\\])", 1)
                    // JSONArray needs the key quoted: [{file:"a.m3u8"}] becomes
                    // [{"file":"a.m3u8"}].
                    val sources = extract.replace("file:", "\"file\":")
                    val arr = JSONArray(sources)

                    Logger.debug("MOVHIDE", arr.toString())
                    for (i in 0 until arr.length()) {
                        val item = arr.getJSONObject(i)
                        // Each file value is treated as a master playlist address, and an entry
                        // without one throws.
                        val master = item.getString("file")
                        // Group 1 is the height after the "x" in RESOLUTION, and group 2 is the
                        // whole next line. For example, "RESOLUTION=1920x1080" followed by
                        // "hd/index.m3u8" gives quality 1080 and file "hd/index.m3u8".
                        val regex = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)")
                        // Each master playlist costs another request through the same client.
                        val matcher = regex.matcher(CallUtils.bodyString(getApi().fetchPage(master)))

                        while (matcher.find()) {
                            var file = matcher.group(2)
                            // A height too large for an Int would throw here and end the loop.
                            val quality = matcher.group(1).toInt()
                            if (!file.startsWith("http")) {
                                // Absolute http addresses pass through unchanged. A path starting
                                // with "/" gets the master's TextUtils.getBaseUrl. Otherwise the file
                                // is appended after the master's last slash.
                                file = if (file.startsWith("/")) {
                                    TextUtils.getBaseUrl(master) + file
                                } else {
                                    TextUtils.find(master, "http.+\\/") + file
                                }
                            }
                            // All masters feed one list, so the variants of different sources
                            // appear together in fetch order.
                            val play = LinkPlay(file, originalLink.label,
                                    quality, origin = source)
                            results.add(play)
                        }
                    }
                }
            }
        } catch (error: Exception) {
            // Errors are only logged. Anything added to the results before the failure is still
            // delivered.
            Logger.error(error)
        }
        // Always sends one list before completing, so the callback fires exactly once.
        emitter.onNext(results)
        emitter.onComplete()
    }

    /**
     * Synchronized so that the client is built at most once even under concurrent first use.
     */
    @Synchronized
    fun getApi(): Api {
        if (null == api) {
            // fetchPage passes full URLs via @Url, so this origin matters mainly to the
            // interceptors built with it.
            val origin = "https://movhide.pro"

            val httpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(origin))
                .addInterceptor(OriginInterceptor(origin))

            val interceptor = HttpLoggingInterceptor()
            // NONE disables output from the logging interceptor.
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            httpClient.addInterceptor(interceptor)

            api = Retrofit.Builder()
                .baseUrl(origin)
                .addConverterFactory(JsonConverterFactory.create())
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
