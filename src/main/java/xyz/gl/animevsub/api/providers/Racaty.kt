/*
 * Resolves a Racaty page to a direct video link in two requests. First it GETs the page; then it
 * POSTs the fields of the "getExtoken" form back to the final page URL and reads the
 * "uniqueExpirylink" anchor from the reply. A one-element list is emitted only when that href is
 * non-empty. Otherwise, or on any exception, the stream completes without a value, so the callback
 * is not called. getApi lazily builds one shared Retrofit client.
 */
package xyz.gl.animevsub.api.providers

import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.http.Body
import retrofit2.Call
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import org.jsoup.Jsoup
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import unnamed.OriginInterceptor
import retrofit2.http.POST
import unnamed.RefererInterceptor
import okhttp3.RequestBody
import retrofit2.Retrofit
import okhttp3.ResponseBody
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Url
import unnamed.findGroup
import unnamed.RequestUtils
import xyz.gl.animevsub.model.LinkPlay

object Racaty {
  private var api: Api? = null

  fun parseLinks(link: String, label: String, callback: LinkCallback) {
    Observable.create<List<LinkPlay>> { emitter ->
      loadLinks(link, label, emitter);
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        { links -> callback.onLinks(links) },
        { throwable -> Logger.log(Exception(throwable)) }
    )
  }

  private fun loadLinks(link: String, label: String, emitter: ObservableEmitter<List<LinkPlay>>) {
    try {
      val repPage = getApi().getPage(link).execute()
      // The URL comes from the request behind the raw response, that is, after redirects, so the
      // POST goes to the page actually served.
      val url = repPage.raw().request.url.toUrl().toString()
      val html = repPage.body()!!.string()
      val body = Jsoup.parse(html)
      val data = StringBuilder()
      // Builds "name=value&" for each input, with values appended exactly as they appear in the
      // page; inputs a=1 and b=2 give "a=1&b=2&", and the trailing "&" is then dropped. If the
      // form is missing, selectFirst returns null and the catch handles it.
      for (ipt in body.selectFirst("form#getExtoken").select("input")) {
        data.append(ipt.attr("name") + "=" + ipt.attr("value") + "&")
      }
      var str = data.toString()
      if (str.endsWith("&")) {
        str = str.substring(0, str.length - 1)
      }
      val form: RequestBody = RequestUtils.createBody(str)
      // The same final URL is both the POST target and the Referer, while Origin keeps its
      // default.
      val rep = getApi().getLink(url, form, url).execute()
      val href = rep.body()!!.string()
      var video = Jsoup.parse(href).selectFirst("a#uniqueExpirylink").attr("href")
      if (video.length > 0) {
        // Takes a 3–4 digit number preceded by a non-digit and followed by "p", e.g.
        // ".../movie.720p.mp4" gives 720, with "480" as the fallback.
        val quality = video.findGroup("[^\\d](\\d{3,4})p", 1, "480").toInt()
        val play = LinkPlay(video, label, quality)
        emitter.onNext(listOf(play))
      }
    } catch (e: Exception) {
      Logger.log(e)
    }
    // Completes whether or not a link was emitted, so subscribers never wait on a failed lookup.
    emitter.onComplete()
  }

  @Synchronized
  private fun getApi(): Api {
    api?.let {
      return it
    }
    val okHttpClient = OkHttpClient.Builder().apply {
      addInterceptor(OriginInterceptor("https://racaty.net"))
      addInterceptor(RefererInterceptor("https://racaty.net"))
      val loggingInterceptor = HttpLoggingInterceptor()
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
      addInterceptor(loggingInterceptor)
    }.build()
    val newRetrofit = Retrofit.Builder()
        .baseUrl("https://racaty.net")
        .addConverterFactory(ScalarsConverterFactory.create())
        .client(okHttpClient)
        .build()
    val newApi = newRetrofit.create(Api::class.java)
    api = newApi
    return newApi
  }

  interface Api {
    @GET("")
    fun getPage(@Url link: String): Call<ResponseBody?>

    /**
     * Origin defaults to the site root, so callers pass only the URL, body and Referer.
     */
    @POST("")
    fun getLink(@Url link: String, @Body body: RequestBody, @Header("Referer") referer: String, @Header("Origin") origin: String = "https://racaty.net"): Call<ResponseBody?>
  }
}
