/*
 * Turns a Google Drive embed link into playable LinkPlay entries off the main thread and hands
 * them to a LinkCallback on the main thread. parseVideos wraps loadVideos in an Observable.
 * loadVideos takes the document id from the link, asks get_video_info for the stream map and
 * builds one entry per stream. When that yields nothing it uses getFallbackLinks instead. Both
 * network paths share the single Api that getApi builds on first use.
 */
package xyz.gl.animevsub.api.providers

import java.net.URLDecoder
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.Observable
import io.reactivex.ObservableEmitter as Emitter
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import okhttp3.OkHttpClient as HttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.Call as HttpCall
import retrofit2.http.GET as HttpGet
import retrofit2.http.Url as RequestUrl
import retrofit2.http.Header as RequestHeader
import retrofit2.http.Query as QueryParam
import retrofit2.converter.scalars.ScalarsConverterFactory
import unnamed.OriginInterceptor
import unnamed.HeaderInterceptor
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.SiteHeaders
import unnamed.TextUtils
import xyz.gl.animevsub.model.LinkPlay

object GoogleDrive {
    private lateinit var api: Api

    fun parseVideos(linkEmbed: String, label: String, callback: LinkCallback) {
        Observable.create { s: Emitter<List<LinkPlay>> ->
            loadVideos(linkEmbed, label, s)
        }
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe({ callback.onLinks(it) }) { Logger.error(Exception(it)) }
    }

    fun loadVideos(linkEmbed: String, label: String, e: Emitter<List<LinkPlay>>) {
        val list: MutableList<LinkPlay> = ArrayList<LinkPlay>()
        try {
            // The id comes from the id= query parameter when there is one. An empty result means
            // the link has none, so the next step takes text matching a run of 15 or more
            // characters without '/' or '.', such as the id segment of a /file/d/<id>/ path.
            val documentId: String = TextUtils.findGroup(linkEmbed, "id=([^&]+)", 1)
            var id: String = documentId
            if (documentId.length == 0) {
                id = TextUtils.find(linkEmbed, "[^/.]{15,}")
            }
            val call: HttpCall<ResponseBody> = getApi().getVideoInfo(id, linkEmbed)
            // body() is null for an unsuccessful response, so the !! throws and the catch below
            // leaves the list empty, which leads to the fallback.
            val body: ResponseBody = call.execute().body()!!
            val content: String = body.string()
            val streamMap: String = extractStreamMap(content)
            // Each comma-separated entry has the form itag|url. If no stream map was found, the
            // split yields one empty entry whose toInt() throws, which also ends in the fallback.
            val streams = streamMap.split(",")
            Logger.log("GDrive", content)
            for (s in streams) {
                val parts = s.split("|")
                val itag: Int = parts[0].toInt()
                val url: String = parts[1]
                // Maps the stream's itag to its video height
                val quality: Int = when (itag) {
                    18 -> 360
                    22 -> 720
                    59 -> 480
                    else -> 1080
                }
                val play = LinkPlay(url, label, quality)
                play.customHeaders = SiteHeaders.forSite("https://drive.google.com")
                play.referer = linkEmbed
                list.add(play)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Exactly one onNext is sent either way. The fallback list may itself be empty, and the
        // callback still receives it.
        if (!list.isEmpty()) {
            e.onNext(list)
        } else {
            val fallbackLinks: List<LinkPlay> = getFallbackLinks(linkEmbed, label)
            e.onNext(fallbackLinks)
        }

        e.onComplete()
    }

    /**
     * Synchronized so that concurrent callers on IO threads build the client only once. Later
     * calls return the cached Api.
     */
    @Synchronized
    fun getApi(): Api {
        if (!::api.isInitialized) {
            val clientBuilder: HttpClient.Builder = HttpClient.Builder()
            clientBuilder.addInterceptor(HeaderInterceptor("https://drive.google.com", false))
            clientBuilder.addInterceptor(OriginInterceptor("https://drive.google.com"))
            val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
            // Level NONE keeps the logging interceptor in the chain but makes it log nothing.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(loggingInterceptor)
            val builder: Retrofit.Builder = Retrofit.Builder()
                    .baseUrl("https://drive.google.com")
                    .addConverterFactory(ScalarsConverterFactory.create())
            builder.client(clientBuilder.build())
            api = builder.build().create(Api::class.java)
        }
        return api
    }

    /**
     * Treats the response as form-encoded key=value pairs and URL-decodes only the first
     * fmt_stream_map value. For example, fmt_stream_map=18%7C<url> gives 18|<url>. Returns an
     * empty string when the key is absent.
     */
    fun extractStreamMap(data: String): String {
        data.split("&").forEach {
            if (it.startsWith("fmt_stream_map=")) {
                return URLDecoder.decode(it.replace("fmt_stream_map=", ""), "UTF-8")
            }
        }
        return ""
    }

    /**
     * Requests the embed link with itself as Referer and reads the URL of the final request after
     * OkHttp has followed redirects. Only a destination containing googleusercontent becomes an
     * entry, created without a quality. Any failure is logged and yields an empty list.
     */
    fun getFallbackLinks(s: String, label: String): List<LinkPlay> {
        val list: MutableList<LinkPlay> = ArrayList<LinkPlay>()
        try {
            val callApi = getApi().getPage(s, s).execute()
            val str: String = callApi.raw().request.url.toUrl().toString()
            if (str.contains("googleusercontent")) {
                val play = LinkPlay(str, label)
                list.add(play)
            }
        } catch (ex: Exception) {
            Logger.error(ex)
        }
        return list
    }

    /**
     * get_video_info is resolved against the Drive base URL with docid as a query parameter,
     * whereas getPage takes a full URL that replaces the base.
     */
    interface Api {
        @HttpGet("/get_video_info")
        fun getVideoInfo(@QueryParam("docid") docId: String, @RequestHeader("Referer") referer: String): HttpCall<ResponseBody>

        @HttpGet
        fun getPage(@RequestUrl url: String, @RequestHeader("Referer") referer: String): HttpCall<ResponseBody>
    }
}
