package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor

import org.jsoup.Jsoup

import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.SiteInterceptor
import unnamed.TextUtils
import unnamed.ac2
import unnamed.at1
import unnamed.au1
import unnamed.c92
import unnamed.da2
import unnamed.dm
import unnamed.ht1
import unnamed.iz2
import unnamed.ko0
import unnamed.o82
import unnamed.v5
import unnamed.yt

import xyz.gl.animevsub.model.LinkPlay

object Elsfile {

    private lateinit var api: Api

    private fun fetchLinks(link: String, label: String, emitter: ht1<List<LinkPlay>>) {
        val links = mutableListOf<LinkPlay>()

        try {
            val innerResponse = getApi()
                .fetchPage(link)
                .execute()
            val document = Jsoup.parse(innerResponse.a()!!.string())
            val elements = document.select("a.btn-download")

            for (element in elements) {
                val elsLink = element.attr("href")
                val elsLabel = element.text()

                val elsQuality = TextUtils
                    .matchGroup(elsLabel, "(360|480|720|1080)p", 1, "720")
                    .toInt()

                val elsLinkPlay = LinkPlay(
                    elsLink, label,
                    quality = elsQuality
                )

                links.add(elsLinkPlay)
            }
        } catch (e: Exception) {
            Logger.log(e)
        }

        emitter.onNext(links)
        emitter.onComplete()
    }

    @Synchronized
    private fun getApi(): Api {
        if (!::api.isInitialized) {
            val builder = au1.a()
            builder.a(HeaderInterceptor("https://elsfile.org"))
            builder.a(SiteInterceptor("https://elsfile.org"))
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            builder.a(logging)

            api = c92.b()
                .d("https://elsfile.org")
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
        fun fetchPage(@iz2 url: String): dm<o82>

    }

}
