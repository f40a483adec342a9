/*
 * Extracts video links from a myplayersku player page fetched with a Referer chosen by the caller.
 * extractLinks picks one of three strategies from the page text. Pages containing JuicyCodes.Run
 * go to LinkParser. Pages without the mynimeku-container marker are read as a download list. All
 * other pages are read from a player setup call. The work runs on an io thread, and the list,
 * possibly empty, reaches the callback on the main thread.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import io.reactivex.android.schedulers.AndroidSchedulers
import org.jsoup.Jsoup as HtmlParser
import unnamed.OriginInterceptor
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import unnamed.LinkParser
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers
import unnamed.CookieStore
import unnamed.TextUtils
import retrofit2.http.Url
import retrofit2.converter.scalars.ScalarsConverterFactory

import xyz.gl.animevsub.model.LinkPlay

object Myplayersku {
    private var api: Api? = null
    /**
     * The public order is url, name, ref, while extractLinks takes url, ref, name. The call below
     * swaps them into place, so keep both in step when editing either signature.
     */
    fun parseLinks(url: String, name: String, ref: String, callback: LinkCallback) {
        Observable.create<List<LinkPlay>>({ ht ->
            extractLinks(url, ref, name, ht)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ links ->
            callback.onLinks(links)
        }) { throwable ->
            Logger.log(Exception(throwable))
        }
    }

    private fun extractLinks(url: String, ref: String, name: String, ht: ObservableEmitter<List<LinkPlay>>) {
        val list: MutableList<LinkPlay> = mutableListOf()
        try {
            val srcRs = getApi().fetchPageWithReferer(url, ref).execute()
            val body = srcRs.body()
            val page = body!!.string()
            // This check runs first, so a page that matches it is never tested for the container
            // marker.
            if (page.contains("JuicyCodes.Run")) {
                list.addAll(LinkParser.parse(url, name, page))
            } else if (!page.contains("mynimeku-container")) {
                // The cookie for the player host is read once and attached to every download link
                // built in this branch.
                val cookie = CookieStore.getCookie("https://mynimekus3.myplayersku.com")
                val document = HtmlParser.parse(page)
                val download =
                    document.selectFirst("div.download_links").select("a")
                for (it in download) {
                    val srcLink = it.attr("href")
                    // Quality is the first run of digits in the link text, so "720p HD" gives 720.
                    // Text with no digits falls back to 480.
                    val quality = Integer.parseInt(
                        TextUtils.find(
                            it.text(),
                            "\\d+",
                            "480"
                        )
                    )
                    // Anchors with an empty href are skipped, but their text has already been
                    // parsed. A digit run too long for an Int makes parseInt throw. The links
                    // added before that point are still emitted.
                    if (srcLink.length > 0) {
                        list.add(
                            LinkPlay(
                                srcLink, name, quality, 0, url,
                                cookie
                            )
                        )
                    }
                }
            } else {
                // This captures from the first brace after setup( to the last closing brace. An
                // empty capture adds nothing, and links from this branch get quality 0.
                val json = TextUtils.findGroup(page, "setup\\([^\\{]+(\\{.+\\})", 1)
                // The capture uses .+ without DOTALL, so the object must sit on one line. A setup
                // object that spans lines gives no match.
                if (json.length > 0) {
                    // getString throws if the object has no file key. The exception is logged and
                    // this branch adds nothing.
                    val videoUrl = JSONObject(json).getString("file")
                    list.add(
                        LinkPlay(
                            videoUrl, name, 0,
                            0, url
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
        // Emitted even after a failure, so the callback always runs with the links added before
        // any error.
        ht.onNext(list)
        ht.onComplete()
    }

    /**
     * Creates the service on the first call only. Synchronization stops concurrent callers from
     * building two, and logging level NONE writes no traffic.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            val client: OkHttpClient.Builder =
                OkHttpClient.Builder()
            client.addInterceptor(OriginInterceptor("https://mynimekus3.myplayersku.com"))
            client.addInterceptor(OriginInterceptor("https://mynimekus3.myplayersku.com"))
            val loggingInterceptor =
                HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            client.addInterceptor(loggingInterceptor)
            val retrofit: Retrofit =
                Retrofit.Builder().baseUrl("https://mynimekus3.myplayersku.com")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client.build())
                    .build()
            api = retrofit.create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET
        fun fetchPageWithReferer(@Url url: String?, @Header("Referer") ref: String?): Call<ResponseBody?>
    }
}
