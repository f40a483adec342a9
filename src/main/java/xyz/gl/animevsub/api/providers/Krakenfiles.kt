package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers
import unnamed.CallUtils
import io.reactivex.ObservableEmitter
import unnamed.HeaderInterceptor
import unnamed.OriginInterceptor
import org.jsoup.Jsoup
import retrofit2.Call
import okhttp3.OkHttpClient
import retrofit2.http.GET
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.http.Url
import okhttp3.ResponseBody
import retrofit2.converter.scalars.ScalarsConverterFactory
import io.reactivex.Observable
import xyz.gl.animevsub.model.LinkPlay

object Krakenfiles {
    private lateinit var api: Api

    /**
     * The quality is passed through unchanged to the resulting link.
     */
    fun parseLinks(link: String, label: String, quality: Int, callback: LinkCallback) {
        Observable.create { s: ObservableEmitter<List<LinkPlay>> ->
            loadLinks(link, label, quality, s)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onLinks(it) }) { Logger.error(Exception(it)) }
    }

    fun loadLinks(link: String, label: String, quality: Int, e: ObservableEmitter<List<LinkPlay>>) {
        val list: MutableList<LinkPlay> = ArrayList<LinkPlay>()
        try {
            val callEval: Call<ResponseBody> = instance.pageSync(link)
            val call: String = CallUtils.bodyString(callEval)
            // Takes the src attribute of the first source element on the page.
            var videoLink: String = Jsoup.parse(call).selectFirst("source").attr("src")
            // Protocol-relative sources get an https scheme
            videoLink = Regex("^\\/\\/").replace(videoLink, "https://")
            if (videoLink.length > 0) {
                e.onNext(listOf(LinkPlay(videoLink, label, quality, referer = link)))
            }
        } catch (t: Exception) {
            Logger.error(t)
        }
        e.onNext(list)

        e.onComplete()
    }

    /**
     * Built lazily on first access and synchronized so every caller shares one client. Requests
     * here send no Referer.
     */
    val instance: Api
        @Synchronized get() {
            if (!::api.isInitialized) {
                val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
                clientBuilder.addInterceptor(HeaderInterceptor("https://krakenfiles.com"))
                clientBuilder.addInterceptor(OriginInterceptor("https://krakenfiles.com"))
                val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                clientBuilder.addInterceptor(loggingInterceptor)
                val builder: Retrofit.Builder = Retrofit.Builder()
                        .baseUrl("https://krakenfiles.com")
                        .addConverterFactory(ScalarsConverterFactory.create())
                builder.client(clientBuilder.build())
                api = builder.build().create(Api::class.java)
            }
            return api
        }

    interface Api {
        @GET
        fun pageSync(@Url url: String): Call<ResponseBody>
    }
}
