package xyz.gl.animevsub.api.providers

import java.util.regex.Pattern

import okhttp3.logging.HttpLoggingInterceptor

import unnamed.HeaderInterceptor
import unnamed.LinksCallback
import unnamed.Logger
import unnamed.TextUtils
import unnamed.UrlInterceptor
import unnamed.ac2
import unnamed.at1
import unnamed.au1
import unnamed.c92
import unnamed.da2
import unnamed.dm
import unnamed.ht1
import unnamed.iz2
import unnamed.ko0
import unnamed.ks0
import unnamed.o82
import unnamed.os0
import unnamed.v5
import unnamed.yt

import xyz.gl.animevsub.model.LinkPlay

object Superitu {
    private lateinit var api: Api

    interface Api {
        @ko0
        @os0("Origin: http://superitu.com")
        fun fetchWithReferer(@iz2 url: String, @ks0("Referer") referer: String): dm<o82>
    }

    @Synchronized
    fun getApi(): Api
    {
        if (!::api.isInitialized) {
            val client = au1.a()
            val referer = "http://superitu.com"
            client.a(HeaderInterceptor(referer))
            client.a(UrlInterceptor(referer))
            HttpLoggingInterceptor().apply { b(HttpLoggingInterceptor.Level.NONE) }.also(client::a)

            api = c92.b()
                .d(referer)
                .a(da2.d())
                .g(client.b())
                .e()
                .b(Api::class.java)
        }
        return api
    }

    fun parseLink(
        link: String,
        label: String,
        callback: LinksCallback
    ) {
        at1.d<List<LinkPlay>> { loadLinks(link, label, callback, it); }
            .J(ac2.d())
            .w(v5.a())
            .F(yt { callback.onLoaded(it); }, { Logger.log(Exception(it)); })
    }

    private fun loadLinks(
        link: String, label: String,
        callback: LinksCallback, emitter: ht1<List<LinkPlay>>
    ) {
        try {
            val res = getApi().fetchWithReferer(link, "http://superitu.com/")
                .execute()
            val finalUrl = res.f().z().k().toString()
            // A gdriveplayer URL goes to Gdriveplayer, which reports through the callback itself;
            // this emitter then only completes.
            if (!finalUrl.contains("gdriveplayer", false))
            {
                val html = res.a()!!.string()
                // Takes the http or https URL between "file: '" and the next single quote.
                val m3u8Link = TextUtils.find(html, "(?<=file: ')(https?[^']+)")

                val data =
                    getApi().fetchWithReferer(m3u8Link, "http://superitu.com/")
                        .execute()

                val links = ArrayList<LinkPlay>()

                // Only tag lines ending in x followed by digits match; e.g. "RESOLUTION=854x480"
                // gives height 480.
                Pattern.compile("#EXT-X-STREAM.+x(\\d+)\\n(.+)")
                    .matcher(data.a()!!.string())
                    .also { pattern ->
                        val path = TextUtils.find(m3u8Link, "https?.+\\/")
                        while (pattern.find()) {
                            val height = pattern.group(1).toInt()
                            val streamUrl = path + pattern.group(2)
                            LinkPlay(
                                link = streamUrl,
                                label = label,
                                height = height,
                                src = "http://superitu.com/",
                                origin = "http://superitu.com"
                            ).also {
                                links.add(it)
                            }
                        }
                    }
                emitter.onNext(links)
            }
            else {
                Gdriveplayer.parseLinks(finalUrl, label, "", callback)
            }
        } catch (e: Exception) {
            // Errors are logged here, not passed on; a failure before emitting leaves only
            // completion.
            Logger.log(e)
        }
        emitter.onComplete()
    }
}
