/*
 * Resolves a drive page to the direct file URL held in its download token and reports it to a
 * LinkCallback. parseLinks runs fetchLinks on the io scheduler and delivers on the main thread.
 * fetchLinks fetches the page with the caller's referer through the Api cached by getApi,
 * Base64-decodes the token and keeps the result only if its generated file size passes a check. At
 * most one LinkPlay is produced, and a list, possibly empty, is always delivered.
 */
package xyz.gl.animevsub.api.providers

import android.util.Base64

import okhttp3.logging.HttpLoggingInterceptor

import org.jsoup.Jsoup

import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.OriginInterceptor
import unnamed.UserAgent
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import okhttp3.OkHttpClient
import unnamed.bodyString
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

object Drivekuramanime {

    private val userAgent = UserAgent.getRandomBrowserUserAgent(false)
    private lateinit var api: Api

    /**
     * The parameter order differs from parseLinks, where referer comes last, so positional calls
     * must follow this signature.
     */
    private fun fetchLinks(
        link: String,
        referer: String,
        label: String,
        quality: Int,
        emitter: ObservableEmitter<List<LinkPlay>>
    ) {
        val linkPlays = mutableListOf<LinkPlay>()

        try {
            val response = getApi()
                .fetchPageWithReferer(link, referer)

            // bodyString is an extension on the Call that supplies the page text. Any failure here
            // or below is logged and leaves the list empty.
            val body = response.bodyString()
            val document = Jsoup.parse(body)

            // The download token holds the Base64-encoded file url
            val tokenInput = document.selectFirst("input#downloadToken").attr("value")
            // Base64.decode throws IllegalArgumentException on malformed input, and a missing
            // input#downloadToken makes attr throw. Both cases end in the catch.
            val origUrl = String(Base64.decode(tokenInput, Base64.DEFAULT), Charsets.UTF_8)
            // The emitted link uses the drive page itself as its referer, not the referer the page
            // was fetched with.
            val linkPlay = LinkPlay(
                origUrl,
                label,
                quality,
                referer = link
            )
            linkPlay.generateFileSize()

            // fileSize is read right after generateFileSize runs on the decoded URL. A link whose
            // size is not above 50 is dropped, so the list stays empty.
            if (linkPlay.fileSize > 50)
                linkPlays.add(linkPlay)
        } catch (e: Exception) {
            Logger.log(e)
        }

        // The list is emitted outside the try, so the callback always fires, with an empty list on
        // failure or when the size check rejects the link.
        emitter.onNext(linkPlays)
        emitter.onComplete()
    }

    @Synchronized
    private fun getApi(): Api {
        if (!::api.isInitialized) {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(HeaderInterceptor("https://drive.kuramanime.net", userAgent))
            builder.addInterceptor(OriginInterceptor("https://drive.kuramanime.net"))
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(logging)

            api = Retrofit.Builder()
                .baseUrl("https://drive.kuramanime.net")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(builder.build())
                .build()
                .create(Api::class.java)
        }

        return api
    }

    fun parseLinks(link: String, label: String, quality: Int, referer: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { emitter -> fetchLinks(link, referer, label, quality, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { callback.onLinks(it) },
                Consumer { Logger.log(Exception(it)) }
            )
    }

    /**
     * The caller supplies Referer per request as a header argument.
     */
    interface Api {

        @GET
        fun fetchPageWithReferer(
            @Url url: String,
            @Header("Referer") referer: String
        ): Call<ResponseBody>

    }

}
