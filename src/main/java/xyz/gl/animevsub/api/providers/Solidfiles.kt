package xyz.gl.animevsub.api.providers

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
import unnamed.o82
import unnamed.v5
import unnamed.yt

import xyz.gl.animevsub.model.LinkPlay

object Solidfiles {
    private lateinit var api: Api

    interface Api {
        @ko0

        fun fetchPage(@iz2 url: String): dm<o82>
    }

    @Synchronized
    fun getApi(): Api
    {
        // The client and API are built only on first use; @Synchronized keeps two threads calling
        // at once from both building them.
        if (!::api.isInitialized) {
            val client = au1.a()
            val referer = "https://www.solidfiles.com"
            client.a(HeaderInterceptor(referer))
            client.a(UrlInterceptor(referer))
            val level = HttpLoggingInterceptor.Level.NONE
            HttpLoggingInterceptor().apply { b(level) }.also(client::a)

            api = c92.b()
                .d(referer)
                .a(da2.d())
                .g(client.b())
                .e()
                .b(Api::class.java)
        }
        return api
    }

    fun parseLinks(link: String, label: String, callback: LinksCallback) {
        at1.d<List<LinkPlay>> { loadStreamLinks(link, label, it) }
            .J(ac2.d())
            .w(v5.a())
            .F(yt { callback.onLoaded(it); }, { Logger.log(Exception(it)); })
    }

    private fun loadStreamLinks(link: String, label: String, emitter: ht1<List<LinkPlay>>) {
        try {
            // Any failure here, including a null body reaching !!, is logged and the emitter just
            // completes.
            val html = getApi().fetchPage(link).execute().a()!!.string()
            val playLink = TextUtils.find(html, "(?<=streamUrl\":\")[^\"]+")
            // With no match, no list is emitted at all, only completion.
            if (playLink.isNotEmpty()) {
                emitter.onNext(listOf(LinkPlay(link = playLink, label = label)))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        // Completion is signalled whether a link was found, missing or failed.
        emitter.onComplete()
    }
}
