/*
 * Resolves a Superitu page into HLS variant links, or hands the work to Gdriveplayer when the
 * request ends on a gdriveplayer URL. loadLinks fetches the page and reads its final URL after
 * redirects. It then extracts a `file: '...'` m3u8 URL from the HTML, downloads that playlist and
 * builds one LinkPlay per variant with a fixed referer and origin. parseLink runs this on an IO
 * thread and delivers results on the main thread; the callback is also passed down for the
 * Gdriveplayer branch.
 */
package xyz.gl.animevsub.api.providers

import java.util.regex.Pattern

import okhttp3.logging.HttpLoggingInterceptor

import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.TextUtils
import unnamed.OriginInterceptor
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
import io.reactivex.functions.Consumer

import xyz.gl.animevsub.model.LinkPlay

object Superitu {
    private lateinit var api: Api

    interface Api {
        @GET
        @Headers("Origin: http://superitu.com")
        fun fetchWithReferer(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    @Synchronized
    fun getApi(): Api
    {
        if (!::api.isInitialized) {
            val client = OkHttpClient.Builder()
            val referer = "http://superitu.com"
            client.addInterceptor(HeaderInterceptor(referer))
            client.addInterceptor(OriginInterceptor(referer))
            HttpLoggingInterceptor().apply { setLevel(HttpLoggingInterceptor.Level.NONE) }.also(client::addInterceptor)

            api = Retrofit.Builder()
                .baseUrl(referer)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client.build())
                .build()
                .create(Api::class.java)
        }
        return api
    }

    fun parseLink(
        link: String,
        label: String,
        callback: LinkCallback
    ) {
        // The callback is handed to loadLinks so the redirect branch can pass it to Gdriveplayer
        // instead of using the emitter.
        Observable.create<List<LinkPlay>> { loadLinks(link, label, callback, it); }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { callback.onLinks(it); }, { Logger.log(Exception(it)); })
    }

    private fun loadLinks(
        link: String, label: String,
        callback: LinkCallback, emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        try {
            val res = getApi().fetchWithReferer(link, "http://superitu.com/")
                .execute()
            // The raw response's request is the last one made after OkHttp follows redirects, so
            // this is where the page actually landed.
            val finalUrl = res.raw().request.url.toString()
            // The false argument is ignoreCase, so the check is case-sensitive.
            if (!finalUrl.contains("gdriveplayer", false))
            {
                val html = res.body()!!.string()
                // The group captures the http or https URL inside the single quotes after `file:
                // '`.
                val m3u8Link = TextUtils.find(html, "(?<=file: ')(https?[^']+)")

                val data =
                    getApi().fetchWithReferer(m3u8Link, "http://superitu.com/")
                        .execute()

                val links = ArrayList<LinkPlay>()

                // Group 1 is the digits after the last x on a stream-info line, which is the
                // height, and group 2 is the URI on the following line.
                Pattern.compile("#EXT-X-STREAM.+x(\\d+)\\n(.+)")
                    .matcher(data.body()!!.string())
                    .also { pattern ->
                        val path = TextUtils.find(m3u8Link, "https?.+\\/")
                        while (pattern.find()) {
                            val height = pattern.group(1).toInt()
                            val streamUrl = path + pattern.group(2)
                            LinkPlay(
                                link = streamUrl,
                                label = label,
                                quality = height,
                                referer = "http://superitu.com/",
                                origin = "http://superitu.com"
                            ).also {
                                links.add(it)
                            }
                        }
                    }
                // A list is emitted only on this branch; after an exception nothing is emitted.
                emitter.onNext(links)
            }
            else {
                // The unread body is closed before delegating so the connection is released.
                res.body()?.close()
                // Nothing is emitted here; results for this case depend on
                // Gdriveplayer.parseLinks, which receives the same callback.
                Gdriveplayer.parseLinks(finalUrl, label, "", callback)
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        // Completion runs on every branch, including after a logged exception.
        emitter.onComplete()
    }
}
