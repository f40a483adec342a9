/*
 * Fetches a PlayerDrive page with the caller's Referer, takes its packed "eval" script, unpacks it
 * and turns each entry of its "sources" array into a LinkPlay. parseLinks runs this on an IO
 * thread and delivers the list to the callback on the main thread; loadLinks emits one list and
 * completes. Any failure while fetching or parsing is logged and yields an empty list. getApi
 * builds one Retrofit client on first use under @Synchronized, and every later call on any thread
 * reuses it.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import retrofit2.Call
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import unnamed.OriginInterceptor
import unnamed.RefererInterceptor
import retrofit2.Retrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import unnamed.JsUnpacker
import retrofit2.http.Url
import unnamed.findGroup
import unnamed.findMatch
import xyz.gl.animevsub.model.LinkPlay

object PlayerDrive {
  fun parseLinks(link: String, label: String, referer: String, callback: LinkCallback) {
    Observable.create<List<LinkPlay>> { emitter ->
      loadLinks(link, label, referer, emitter)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        { links -> callback.onLinks(links) },
        { throwable -> Logger.log(Exception(throwable)) }
    )
  }

  private fun loadLinks(link: String, server: String, referer: String, emitter: ObservableEmitter<List<LinkPlay>>) {
    val links = parseSources(link, server, referer)
    emitter.onNext(links)
    emitter.onComplete()
  }

  private fun parseSources(link: String, server: String, referer: String): List<LinkPlay> {
    var mp4Links = listOf<LinkPlay>()
    try {
      // Without DOTALL the match runs from "eval" only to the end of that line; the length check
      // below skips unpacking when nothing was found.
      val js = getApi().getPage(link, referer).execute().body()!!.string().findMatch("eval.+", "")
      if (js.length > 0) {
        val content = JsUnpacker(js).unpack()
        if (content != null) {
          // The unpacked sources are a JS object literal; quote its keys to make it valid JSON
          val json = content.findGroup("sources:(\\[\\{[^\\]]+\\}\\])", 1, "")
              .replace("file:", "\"file\":")
              .replace("type:", "\"type\":")
              .replace("label:", "\"label\":")
          // JSONArray throws if the regex found no sources or the rewritten text is still not
          // valid JSON; the catch below turns that into an empty list.
          val sources = JSONArray(json)
          val list = mutableListOf<LinkPlay>()
          for (i in 0 until sources.length()) {
            val source = sources.getJSONObject(i)
            val file = source.getString("file")
            val label = source.getString("label")
            // Quality is the first digit run in the label, e.g. "1080p" gives 1080, with "720" as
            // the fallback for labels without digits.
            val quality = label.findMatch("\\d+", "720").toInt()
            // The server name becomes the link's label, and the page link becomes its referer.
            list += LinkPlay(file, server, quality, referer = link)
          }
          mp4Links = list
        }
      }
    } catch (e: Exception) {
      Logger.log(e)
    }
    return mp4Links
  }

  /**
   * Cached client interface, created by the first getApi call and shared afterwards.
   */
  private var api: Api? = null

  @Synchronized
  private fun getApi(): Api {
    api?.let {
      return it
    }
    val okHttpClient = OkHttpClient.Builder().apply {
      addInterceptor(OriginInterceptor("https://playerdrive.com"))
      addInterceptor(RefererInterceptor("https://playerdrive.com"))
      val loggingInterceptor = HttpLoggingInterceptor()
      // At level NONE the logging interceptor records nothing.
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
      addInterceptor(loggingInterceptor)
    }.build()
    val newRetrofit = Retrofit.Builder()
        .baseUrl("https://playerdrive.com")
        .addConverterFactory(ScalarsConverterFactory.create())
        .client(okHttpClient)
        .build()
    val newApi = newRetrofit.create(Api::class.java)
    api = newApi
    return newApi
  }

  interface Api {
    @GET("")
    fun getPage(@Url link: String, @Header("Referer") referer: String): Call<ResponseBody?>
  }
}
