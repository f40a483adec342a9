/*
 * Scrapes a file-host page for a playable link and hands it to a callback off the main thread.
 * parseLinks fetches the page through the lazily built Retrofit Api, pulls out the script
 * expression assigned to the dlbutton element, evaluates it in a Duktape engine and prefixes the
 * result with the link's base URL. The LinkPlay is emitted only if its file size is positive. Any
 * failure is logged and the stream still completes, so the callback then receives nothing.
 */
package xyz.gl.animevsub.api.providers

import android.annotation.SuppressLint
import com.squareup.duktape.Duktape
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import unnamed.Logger
import unnamed.LinkCallback
import unnamed.TextUtils
import unnamed.findGroup as regexGroup
import xyz.gl.animevsub.model.LinkPlay

object ZippyShare {
    interface Api {
        @GET
        fun getPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    /**
     * Stays unset until the first getApi call builds it.
     */
    private lateinit var api: Api

    @Synchronized
    fun getApi(): Api {
        if (!::api.isInitialized) {
            api = Retrofit.Builder()
                    .baseUrl("https://www.zippyshare.com")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpClient.Builder().apply {
                        addInterceptor(HttpLoggingInterceptor().apply {
                            // Level NONE means the interceptor records nothing.
                            level = HttpLoggingInterceptor.Level.NONE })
                    }.build()).build().create(Api::class.java)
        }
        return api
    }

    @SuppressLint("CheckResult")
    fun parseLinks(link: String, label: String, quality: Int, callback: LinkCallback) {
        Observable.create<List<LinkPlay>> { emitter ->
            try {
                // execute() blocks, which is acceptable here because this block runs on the io
                // scheduler. The link is sent as both the URL and the Referer header.
                val zippyResponse = getApi().getPage(link, link).execute()
                val zippyHtml = zippyResponse.body()!!.string()
                // Group 1 is the text after the first '=' that follows "dlbutton", up to the next
                // ';'. That is the right-hand side of the assignment.
                val regexRes = zippyHtml.regexGroup("dlbutton[^\"]+=([^;]+)", 1)
                val domain = TextUtils.getBaseUrl(link)
                // The download path is built by a script on the page, so it is evaluated here
                val realUrl = Duktape.create().use { it.evaluate(regexRes) } as String
                // The evaluated value is appended to the domain as a path. If the script yields
                // something other than a String, the cast above throws and the catch logs it.
                val add = "$domain$realUrl"
                val linkPlay = LinkPlay(add, label, quality)
                linkPlay.generateFileSize()

                // A size of zero or less drops the link, so a dead page produces no onNext.
                if (linkPlay.fileSize > 0) {
                    emitter.onNext(listOf(linkPlay))
                }
            } catch (e: Exception) {
                Logger.log(e)
            }

            // This runs after both success and a caught failure. The error consumer below only
            // fires for errors raised outside this try.
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback::onLinks) { Logger.log(Exception(it)) }
    }
}
