/*
 * Builds a Retrofit service that fetches raw pages of one site as ResponseBody, with
 * HeaderInterceptor(base) added to the client for each request.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/** The loaders' page fetcher: a browser user agent and the site as referer. */
interface SiteApi {
    @GET
    fun fetchPage(@Url url: String): Call<ResponseBody>

    companion object {
        @JvmStatic
        fun create(site: String): SiteApi {
            // Retrofit needs a base url ending in "/": trimming first means "site", "site/" and
            // "site//" all become "site/".
            val base = site.trimEnd('/')
            return Retrofit.Builder()
                .baseUrl("$base/")
                .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor(base)).build())
                .build()
                .create(SiteApi::class.java)
        }
    }
}
