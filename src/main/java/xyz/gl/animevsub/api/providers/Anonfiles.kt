/*
 * Scrapes a download URL from a file-host page and hands it to a LinkCallback as a single
 * LinkPlay. parseLinks is the entry point: it wraps fetchLinks in an Observable that runs on the
 * RxJava io scheduler and delivers to the callback on the Android main thread. fetchLinks makes a
 * blocking request through the Retrofit Api, which getApi builds once and caches in the lateinit
 * field, then parses the HTML with Jsoup.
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

object Anonfiles {

    private lateinit var api: Api

    private fun fetchLinks(link: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {

        try {
            // execute() blocks, which works here only because parseLinks subscribes on
            // Schedulers.io(). A null body, a missing a#download-url anchor or a non-numeric
            // quality each throw and are logged by the catch.
            val innerResponse = getApi().fetchPage(link).execute()
            val document = Jsoup.parse(innerResponse.body()!!.string())
            val url = document.selectFirst("a#download-url").attr("href")

            // When the href is empty nothing is emitted, so the callback never fires and the
            // stream only completes.
            if (url.isNotEmpty()) {
                // Quality is a number followed by "p" in the URL itself, e.g. a URL ending in
                // _720p.mp4 gives group 1 = "720". toInt throws if the returned text is not
                // numeric.
                val quality = TextUtils
                    .findGroup(url, "(\\d+)p", 1, "480")
                    .toInt()
                val linkPlay = LinkPlay(
                    url, label,
                    quality = quality
                )
                emitter.onNext(listOf(linkPlay))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }

        // onComplete runs after the try/catch, so every subscription terminates even when the
        // fetch or parsing failed.
        emitter.onComplete()
    }

    @Synchronized
    private fun getApi(): Api {
        // @Synchronized stops concurrent io-thread calls from building two clients. The first call
        // creates the OkHttp client and the Retrofit Api, and later calls reuse them.
        if (!::api.isInitialized) {
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(HeaderInterceptor("https://anonfiles.com"))
            builder.addInterceptor(OriginInterceptor("https://anonfiles.com"))
            val logging = HttpLoggingInterceptor()
            // With level NONE this interceptor logs nothing.
            logging.level = HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(logging)

            // Retrofit's builder requires a base URL, but fetchPage passes an absolute URL through
            // @Url, which replaces it.
            api = Retrofit.Builder()
                .baseUrl("https://anonfiles.com")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(builder.build())
                .build()
                .create(Api::class.java)
        }

        return api
    }

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        // fetchLinks catches its own exceptions, so the normal path ends in onLinks. Anything
        // reaching the second Consumer is wrapped in a new Exception before it is logged.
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
