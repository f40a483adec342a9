/*
 * Reads the first video element of a RapidVideo page and turns each of its source children into a
 * LinkPlay, using src as the URL and data-res as the quality. parseLinks runs this on an IO thread
 * and delivers the list to the callback on the main thread, where loadLinks emits it once and
 * completes. parseSources is public and blocking, and returns either every source or an empty
 * list. getApi lazily builds one shared Retrofit client under @Synchronized.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Call
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import org.jsoup.Jsoup
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import unnamed.OriginInterceptor
import unnamed.RefererInterceptor
import retrofit2.Retrofit
import okhttp3.ResponseBody
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Url
import xyz.gl.animevsub.model.LinkPlay

object RapidVideo {
  fun parseLinks(rapidLink: String, label: String, callback: LinkCallback) {
    Observable.create<List<LinkPlay>> { emitter ->
      loadLinks(rapidLink, label, emitter)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        { links -> callback.onLinks(links) },
        { throwable -> Logger.log(Exception(throwable)) }
    )
  }

  private fun loadLinks(rapidLink: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
    val links = parseSources(rapidLink, label)
    emitter.onNext(links)
    emitter.onComplete()
  }

  fun parseSources(rapidLink: String, label: String): List<LinkPlay> {
    var mp4Links = listOf<LinkPlay>()
    try {
      // If the page has no video element, selectFirst returns null and the catch logs it, leaving
      // the result empty.
      val sources = Jsoup.parse(getApi().getPage(rapidLink).execute().body()!!.string())
          .selectFirst("video")
          .select("source")
      val list = mutableListOf<LinkPlay>()
      for (source in sources) {
        val playUrl = source.attr("src")
        // attr returns an empty string when data-res is absent, so a missing or non-numeric value
        // throws here; data-res="720" gives 720.
        val quality = source.attr("data-res").toInt()
        list += LinkPlay(playUrl, label, quality)
      }
      // Assigned only after the whole loop, so one bad source discards them all instead of
      // returning a partial list.
      mp4Links = list
    } catch (e: Exception) {
      Logger.log(e)
    }
    return mp4Links
  }

  /**
   * Cached client interface, created by the first getApi call and reused afterwards.
   */
  private var api: Api? = null

  @Synchronized
  private fun getApi(): Api {
    api?.let {
      return it
    }
    val okHttpClient = OkHttpClient.Builder().apply {
      addInterceptor(OriginInterceptor("https://www.rapidvideo.com"))
      addInterceptor(RefererInterceptor("https://www.rapidvideo.com"))
      val loggingInterceptor = HttpLoggingInterceptor()
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
      addInterceptor(loggingInterceptor)
    }.build()
    val newRetrofit = Retrofit.Builder()
        .baseUrl("https://www.rapidvideo.com")
        .addConverterFactory(ScalarsConverterFactory.create())
        .client(okHttpClient)
        .build()
    val newApi = newRetrofit.create(Api::class.java)
    api = newApi
    return newApi
  }

  interface Api {
    @GET("")
    fun getPage(@Url url: String): Call<ResponseBody?>
  }
}
