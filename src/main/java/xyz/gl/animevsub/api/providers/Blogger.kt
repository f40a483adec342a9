package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.SiteInterceptor
import unnamed.TextUtils
import unnamed.UserAgent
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
import unnamed.v5
import unnamed.yt

import xyz.gl.animevsub.model.LinkPlay

object Blogger {

    private lateinit var api: Api
    private val userAgent = UserAgent.getRandomBrowserUserAgent(false)

    private fun fetchLinks(link: String, label: String, emitter: ht1<List<LinkPlay>>) {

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

            val source = response.a()!!.string()
            val script = TextUtils.match(source, "\\{.+\\}")
            val json = JSONObject(script)

            val streams = json.getJSONArray("streams")
            val linkPlays = mutableListOf<LinkPlay>()

            for (index in 0 until streams.length()) {
                val linkPlay = LinkPlay(
                    streams.getJSONObject(index).getString("play_url"),
                    label,
                    streams.getJSONObject(index).getInt("format_id")
                        .let {
                            when (it) {
                                18 -> 360
                                22 -> 720
                                59 -> 480
                                else -> 1080
                            }
                        },
                    referer = "https://www.youtube.com/",
                    range = "bytes=0-",
                    userAgent = userAgent
                )

                linkPlays += linkPlay
            }

            emitter.onNext(linkPlays)
        } catch (e: Exception) {
            Logger.log(e)
        }

        emitter.onComplete()
    }

    @Synchronized
    private fun getApi(): Api {
        if (!::api.isInitialized) {
            val builder = au1.a()
            builder.a(HeaderInterceptor("https://www.blogger.com", userAgent))
            builder.a(SiteInterceptor("https://www.blogger.com"))
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            builder.a(logging)

            api = c92.b()
                .d("https://www.blogger.com")
                .a(da2.d())
                .g(builder.b())
                .e()
                .b(Api::class.java)
        }

        return api
    }

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        at1.d<List<LinkPlay>> { emitter -> fetchLinks(link, label, emitter) }
            .J(ac2.d())
            .w(v5.a())
            .F(
                yt { callback.onLinksLoaded(it) },
                yt { Logger.log(Exception(it)) }
            )
    }

    interface Api {

        @ko0
        fun fetchPageWithHeaders(
            @iz2 url: String,
            @ks0("Referer") referer: String,
            @ks0("x-client-data") xClientData: String = "CLC1yQEIkLbJAQiitskBCMS2yQEIqZ3KAQjRoMoBCJKhywEI5oTMAQiIq8wBCPOzzAEIvrXMAQiWtswB"
        ): dm<o82>

        @ko0
        fun fetchPage(@iz2 url: String): dm<o82>

    }

}
