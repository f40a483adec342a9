/*
 * Attaches the stored cookie string for the site to each request. Any Set-Cookie pairs in the
 * response are then merged back into CookieStore, so later requests to the same host carry them.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the site's cookies from CookieStore and keeps the ones the site sets. */
class CookieInterceptor(private val site: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val cookie = CookieStore.getCookie(site)
        val request = chain.request().let {
            if (cookie.isEmpty()) it else it.newBuilder().header("Cookie", cookie).build()
        }
        val response = chain.proceed(request)
        // Only the name=value part before the first ";" is kept, so attributes such as Path or
        // Expires are dropped.
        val set = response.headers("Set-Cookie").map { it.substringBefore(";").trim() }
        if (set.isNotEmpty()) {
            val kept = cookie.split(";").map { it.trim() }
                .filter { old -> old.isNotEmpty() && set.none { it.substringBefore("=") == old.substringBefore("=") } }
            CookieStore.setCookie((kept + set).joinToString("; "), site)
        }
        return response
    }
}
