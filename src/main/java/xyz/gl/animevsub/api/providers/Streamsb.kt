/*
 * Turns a Streamsb embed link into a list of quality variants. loadStreamLinks takes the video id
 * from the link and hex-encodes it into a configurable path. It requests JSON from that path on
 * the link's host to get a master m3u8 URL, then fetches that playlist and turns each variant
 * entry into a LinkPlay that carries its height, the referer and the shared user agent. getApi
 * lazily builds the shared client, and parseLinks runs the work on an IO thread and reports to the
 * callback on the main thread.
 */
package xyz.gl.animevsub.api.providers

import android.annotation.SuppressLint

import java.util.regex.Pattern

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import unnamed.CallUtils
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.TextUtils
import unnamed.OriginInterceptor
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
import retrofit2.http.Headers
import io.reactivex.android.schedulers.AndroidSchedulers
import okio.ByteString.Companion.toByteString
import io.reactivex.functions.Consumer

import xyz.gl.animevsub.model.LinkPlay
import xyz.gl.animevsub.utils.AppConfig

object Streamsb {
    private lateinit var api: Api

    interface Api {
        @GET
        @Headers("watchsb: sbstream")
        fun fetchWithReferer(
            @Url url: String,
            @Header("Referer") ref: String
        ): Call<ResponseBody>
    }

    @Synchronized
    fun getApi(): Api
    {
        if (!::api.isInitialized) {
            val client = OkHttpClient.Builder()
            val referer = "https://streamsb.net"
            // The same userAgent sent on these requests is stored on every LinkPlay, so later
            // playback can present the agent the server already saw.
            client.addInterceptor(HeaderInterceptor(referer, userAgent))
            client.addInterceptor(OriginInterceptor(referer))
            val level = HttpLoggingInterceptor.Level.NONE
            HttpLoggingInterceptor().apply { setLevel(level) }.also(client::addInterceptor)

            api = Retrofit.Builder()
                .baseUrl(referer)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client.build())
                .build()
                .create(Api::class.java)
        }
        return api
    }

    /**
     * The agent is picked once, when the object is initialized, so all requests and links in the
     * process share it.
     */
    val userAgent = UserAgent.getRandomBrowserUserAgent(false)

    @SuppressLint("CheckResult")
    fun parseLinks(
        link: String, label: String, callback: LinkCallback
    ) {
        // loadStreamLinks always emits exactly one list before completing, so the callback is
        // called even when nothing was found.
        Observable.create<List<LinkPlay>> { loadStreamLinks(link, label, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { callback.onLinks(it); }, { Logger.log(Exception(it)); })
    }

    private fun loadStreamLinks(link: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        val streams = ArrayList<LinkPlay>()
        try {
            val id = TextUtils.findGroup(link, "(embed-|\\/e\\/)([^\\?\\.-]+)", 2)

            // the configured path carries a "-id-" placeholder for the hex-encoded video id
            val postUrl = AppConfig.getString("streamsb", "/375664356a494546326c4b797c7c6e756577776778623171737/6d6144797752744a454267617c7c-id-7c7c4e61755a56456f34385243727c7c73747265616d7362")
                .replace("-id-", id.toByteArray().toByteString().hex())

            // The configured path is appended to the base URL of the embed link itself, so the
            // JSON request goes to whichever host the embed came from.
            val fetchUrl = TextUtils.getBaseUrl(link) + postUrl

            // The embed link is sent as Referer on both the JSON request and the playlist request.
            val json = CallUtils.bodyString(getApi().fetchWithReferer(fetchUrl, link))
            val jsonObject = JSONObject(json)
            val m3u8Link = jsonObject.getJSONObject("stream_data").getString("file")

            // Each match is a variant header line with RESOLUTION=WxH, where group 1 is the height
            // and group 2 the URI on the next line; for example, RESOLUTION=1280x720 followed by
            // index.m3u8 gives height 720.
            Pattern.compile("#EXT-X-STREAM-INF.+RESOLUTION=\\d+x(\\d+).*\\n(.+)")
                .matcher(CallUtils.bodyString(getApi().fetchWithReferer(m3u8Link, link)))
                .also { pattern ->
                    while (pattern.find()) {
                        val label2 = pattern.group(2)
                        val height = pattern.group(1).toInt()
                        // Absolute URIs are kept as they are. A relative URI without a leading
                        // slash is joined to the master playlist's directory, and a rooted one is
                        // joined to its base URL.
                        val s = if (label2.startsWith("http")) {
                            label2
                        } else {
                            if (!label2.startsWith("/")) {
                                val path = TextUtils.find(m3u8Link, "http.+\\/")
                                path + label2
                            } else {
                                val domain = TextUtils.getBaseUrl(m3u8Link)
                                domain + label2
                            }
                        }

                        LinkPlay(
                            link = s, label = label,
                            quality = height, referer = link, useragent = userAgent
                        ).also {
                            streams.add(it)
                        }
                    }
                }
        } catch (e: Exception) {
            Logger.log(e)
        }
        // Whatever was collected before a failure is still emitted, so the list may be empty or
        // partial.
        emitter.onNext(streams)
        emitter.onComplete()
    }
}
