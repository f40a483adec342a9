/*
 * Keeps one cookie string per URL host in a concurrent map, so URLs with the same host share one
 * entry.
 */
package unnamed

import java.net.URI
import java.util.concurrent.ConcurrentHashMap

/** Cookies kept per host for the app's session. */
object CookieStore {
    private val cookies = ConcurrentHashMap<String, String>()

    /**
     * Falls back to the whole string when URI finds no host; text that URI cannot parse throws.
     */
    private fun host(url: String): String = URI(url).host ?: url

    @JvmStatic
    fun getCookie(url: String): String = cookies[host(url)] ?: ""

    @JvmStatic
    fun setCookie(cookie: String, url: String) {
        cookies[host(url)] = cookie
    }
}
