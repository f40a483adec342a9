/*
 * Resolves a file-sharing link into playable LinkPlay entries by asking the host's detail API
 * about the file and reading its list of resolutions. parseLinks wraps fetchLinks in an
 * Observable, and fetchLinks calls getApi, which builds the Retrofit client once and reuses it.
 * The value from UserAgent.getRandomBrowserUserAgent is taken once when the object loads and is
 * shared by the client headers and every LinkPlay built here.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.HeaderInterceptor
import unnamed.JsonConverterFactory
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import unnamed.OriginInterceptor
import unnamed.UserAgent
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.schedulers.Schedulers
import unnamed.TextUtils
import xyz.gl.animevsub.model.LinkPlay

/**
 * Each provider is a lazily built singleton. All work runs on the io scheduler, and
 * callback.onLinks is called on the main thread.
 */
object Linkbox {
    /**
     * Cached client. It stays null until the first getApi call fills it.
     */
    private var api: Api? = null
    /**
     * Chosen once per process, so every request and link from this provider carries the same
     * value.
     */
    private val userAgent = UserAgent.getRandomBrowserUserAgent(false)

    fun parseLinks(link: String, label: String, callback: LinkCallback) {
        // fetchLinks always emits exactly one list, so onLinks fires once per call. The error
        // branch only logs.
        Observable.create<List<LinkPlay>> { emitter -> fetchLinks(link, label, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { links -> callback.onLinks(links) },
                { error -> Logger.error(Exception(error)) }
            )
    }

    private fun fetchLinks(link: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
        val results = ArrayList<LinkPlay>()
        try {
            // Takes the path segment after "/file/" and sends it as itemId. For example,
            // ".../file/abc123" gives "abc123".
            val id = TextUtils.findGroup(link, "\\/file\\/([^\\/]+)",1)
            // The original link goes out as the Referer header. A null body, as from a failed
            // response, makes !! throw, and the catch below handles it.
            val response = getApi().fetchDetail(id, link).execute().body()!!
            // Expects the nesting data.itemInfo.resolutionList. A missing key throws JSONException
            // and leaves the results empty.
            val list = response.getJSONObject("data").getJSONObject("itemInfo").getJSONArray("resolutionList")
            for (i in 0 until list.length()) {
                val obj = list.getJSONObject(i)
                val url = obj.getString("url")
                // Quality is whatever integer TextUtils.extractInt yields for the resolution
                // string.
                val quality = TextUtils.extractInt(obj.getString("resolution"))
                results.add(LinkPlay(url, label, quality, referer = userAgent, origin = link))
            }
        } catch (error: Exception) {
            // Any failure, even partway through the loop, is only logged. Entries added before it
            // are still sent.
            Logger.error(error)
        }
        // Runs on both the success and failure paths, so the callback always gets a list, which is
        // empty when nothing was parsed.
        emitter.onNext(results)
        emitter.onComplete()
    }

    /**
     * Synchronized so that two threads calling at once build only one client.
     */
    @Synchronized
    fun getApi(): Api {
        if (null == api) {
            val origin = "https://www.linkbox.to"

            val httpClient = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(origin, userAgent))
                .addInterceptor(OriginInterceptor(origin))

            val interceptor = HttpLoggingInterceptor()
            // Level NONE keeps this interceptor from printing requests or bodies.
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            httpClient.addInterceptor(interceptor)

            // JsonConverterFactory turns response bodies into the JSONObject that fetchDetail
            // declares.
            api = Retrofit.Builder()
                .baseUrl(origin)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build()
                .create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        /**
         * These fixed query flags go with every call. Only itemId and the Referer change from one
         * request to the next.
         */
        @GET("/api/file/detail?needUser=1&needTpInfo=1&token=&lan=en")
        fun fetchDetail(@Query("itemId") id: String, @Header("Referer") url: String): Call<JSONObject>

    }
}
