package xyz.gl.animevsub.api.providers

import android.util.Base64

import okhttp3.logging.HttpLoggingInterceptor

import org.jsoup.Jsoup

import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.SiteInterceptor
import unnamed.UserAgent
import unnamed.ac2
import unnamed.at1
import unnamed.au1
import unnamed.bodyString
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

object Drivekuramanime {

    private val userAgent = UserAgent.getRandomBrowserUserAgent(false)
    private lateinit var api: Api

    private fun fetchLinks(
        link: String,
        referer: String,
        label: String,
        quality: Int,
        emitter: ht1<List<LinkPlay>>
    ) {
        val linkPlays = mutableListOf<LinkPlay>()

        try {
            val response = getApi()
                .fetchPageWithReferer(link, referer)

            val body = response.bodyString()
            val document = Jsoup.parse(body)

            // The download token holds the Base64-encoded file url
            val tokenInput = document.selectFirst("input#downloadToken").attr("value")
            val origUrl = String(Base64.decode(tokenInput, Base64.DEFAULT), Charsets.UTF_8)
            val linkPlay = LinkPlay(
                origUrl,
                label,
                quality,
                referer = link
            )
            linkPlay.checkSize()

            if (linkPlay.size() > 50)
                linkPlays.add(linkPlay)
        } catch (e: Exception) {
            Logger.log(e)
        }

        emitter.onNext(linkPlays)
        emitter.onComplete()
    }

    @Synchronized
    private fun getApi(): Api {
        if (!::api.isInitialized) {
            val builder = au1.a()
            builder.a(HeaderInterceptor("https://drive.kuramanime.net", userAgent))
            builder.a(SiteInterceptor("https://drive.kuramanime.net"))
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            builder.a(logging)

            api = c92.b()
                .d("https://drive.kuramanime.net")
                .a(da2.d())
                .g(builder.b())
                .e()
                .b(Api::class.java)
        }

        return api
    }

    fun parseLinks(link: String, label: String, quality: Int, referer: String, callback: LinkCallback) {
        at1.d<List<LinkPlay>> { emitter -> fetchLinks(link, referer, label, quality, emitter) }
            .J(ac2.d())
            .w(v5.a())
            .F(
                yt { callback.onLinksLoaded(it) },
                yt { Logger.log(Exception(it)) }
            )
    }

    interface Api {

        @ko0
        fun fetchPageWithReferer(
            @iz2 url: String,
            @ks0("Referer") referer: String
        ): dm<o82>

    }

}
