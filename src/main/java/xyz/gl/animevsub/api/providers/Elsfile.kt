/*
 * Collects every download button on a file-host page as LinkPlays and reports them to a
 * LinkCallback. parseLinks runs fetchLinks on the io scheduler and delivers on the main thread.
 * fetchLinks makes a blocking request through the Api cached by getApi and parses the HTML with
 * Jsoup. It builds one LinkPlay per a.btn-download anchor and reads quality from the anchor's
 * text.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor

import org.jsoup.Jsoup

import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.OriginInterceptor
import unnamed.TextUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Call
import io.reactivex.ObservableEmitter
import retrofit2.http.Url
import retrofit2.http.GET
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import xyz.gl.animevsub.model.LinkPlay

object Elsfile {

    private lateinit var api: Api

    private fun fetchLinks(link: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        // Declared outside the try, so links added before an exception are still emitted.
        val links = mutableListOf<LinkPlay>()

        try {
            val innerResponse = getApi()
                .fetchPage(link)
                .execute()
            val document = Jsoup.parse(innerResponse.body()!!.string())
            // An empty selection leaves the list empty, and that empty list is still emitted.
            val elements = document.select("a.btn-download")

            for (element in elements) {
                // attr returns the href as written, so a relative href is not resolved against the
                // page URL.
                val elsLink = element.attr("href")
                val elsLabel = element.text()

                // Quality comes from the button text, e.g. "Download 1080p" gives group 1 = 1080.
                // Only these four heights can match, and toInt throws if the returned text is not
                // numeric.
                val elsQuality = TextUtils
                    .findGroup(elsLabel, "(360|480|720|1080)p", 1, "720")
                    .toInt()

                // The caller's label goes on every link, and elsLabel only feeds the quality.
                val elsLinkPlay = LinkPlay(
                    elsLink, label,
                    quality = elsQuality
                )

                links.add(elsLinkPlay)
            }
        } catch (e: Exception) {
            Logger.log(e)
        }

        // Because this runs after the catch, partial results survive a failure mid-loop and the
        // callback always fires.
        emitter.onNext(links)
        emitter.onComplete()
    }

    @Synchronized
    private fun getApi(): Api {
        if (!::api.isInitialized) {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(HeaderInterceptor("https://elsfile.org"))
            builder.addInterceptor(OriginInterceptor("https://elsfile.org"))
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(logging)

            api = Retrofit.Builder()
                .baseUrl("https://elsfile.org")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(builder.build())
                .build()
                .create(Api::class.java)
        }

        return api
    }

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { emitter -> fetchLinks(link, label, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { callback.onLinks(it) },
                Consumer { Logger.log(Exception(it)) }
            )
    }

    interface Api {

        @GET
        fun fetchPage(@Url url: String): Call<ResponseBody>

    }

}
