/*
 * Extracts HLS variant streams from an embed page. fetchLinks downloads the page, unpacks the
 * script that starts with eval(, and reads the sources array from it. It then downloads each
 * listed master playlist and turns every #EXT-X-STREAM-INF entry into a LinkPlay whose quality is
 * the stream height. parseLink runs this on the io scheduler and delivers the collected list on
 * the main thread. The one client from getApi fetches both the page and the playlists.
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

object Moonmov {
    /**
     * Filled by the first getApi call and shared by both the page and the playlist requests.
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
            // The embed page address. It is also stored as origin on each result.
            val source = originalLink.link
            // Since "." does not cross a newline, the match covers only the text from "eval(" to
            // the end of that line. An empty result skips all parsing, and an empty list is
            // emitted.
            val packed = TextUtils.find(CallUtils.bodyString(getApi().fetchPage(source)), "eval\\(.+")
            if (packed.isNotEmpty()) {
                Logger.debug("MOONMOV", packed)
                val unpack = JsUnpacker(packed).unpack()
                if (unpack.isNotEmpty()) {
                    // [^\]]+ stops at the first "]", so the array must contain no nested "]". For
                    // example, sources:[{file:"m.m3u8"}] yields [{file:"m.m3u8"}].
                    val extract = TextUtils.findGroup(unpack, "sources:(\\[[^\\]]+\\])", 1)
                    // Quotes the key so JSONArray can read it: {file:"m.m3u8"} becomes
                    // {"file":"m.m3u8"}.
                    val sources = extract.replace("file:", "\"file\":")
                    val arr = JSONArray(sources)

                    Logger.debug("MOONMOV", arr.toString())
                    for (i in 0 until arr.length()) {
                        val item = arr.getJSONObject(i)
                        // Each entry needs a file field. Otherwise getString throws and ends the
                        // whole parse.
                        val master = item.getString("file")
                        // A tag line "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720"
                        // followed by the line "v720.m3u8" gives quality 720 and file "v720.m3u8".
                        // The URI must sit on the very next line.
                        val regex = Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)")
                        // This is one extra request per master playlist, sent through the same
                        // client and interceptors.
                        val matcher = regex.matcher(CallUtils.bodyString(getApi().fetchPage(master)))

                        while (matcher.find()) {
                            var file = matcher.group(2)
                            val quality = matcher.group(1).toInt()
                            // The "http" prefix also matches "https", so only relative paths are
                            // rewritten.
                            if (!file.startsWith("http")) {
                                file = if (file.startsWith("/")) {
                                    TextUtils.getBaseUrl(master) + file
                                } else {
                                    // A relative file is joined to the master up to its last
                                    // slash. "a/b/master.m3u8" plus "index.m3u8" gives
                                    // "a/b/index.m3u8". A leading "/" is prefixed with
                                    // TextUtils.getBaseUrl(master) instead.
                                    TextUtils.find(master, "http.+\\/") + file
                                }
                            }
                            // Variants from every master go into one flat list, in the order they
                            // appear in each playlist.
                            val play = LinkPlay(file, originalLink.label,
                                    quality, origin = source)
                            results.add(play)
                        }
                    }
                }
            }
        } catch (error: Exception) {
            // A failure on a later master drops the rest of the work but keeps the variants
            // already added.
            Logger.error(error)
        }
        // Emitted on both paths, so the callback runs once, with an empty list when nothing was
        // found.
        emitter.onNext(results)
        emitter.onComplete()
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    @Synchronized
    fun getApi(): Api {
        if (null == api) {
            // fetchPage always passes a full URL via @Url, so this origin matters mainly through
            // the interceptors that receive it.
            val origin = "https://moonmov.pro"

            val httpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(origin))
                .addInterceptor(OriginInterceptor(origin))

            val interceptor = HttpLoggingInterceptor()
            // Level NONE keeps request and response logging off.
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
