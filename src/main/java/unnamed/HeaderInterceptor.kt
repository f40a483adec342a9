package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Sends a browser User-Agent and the site as Referer, unless the request sets its own. */
class HeaderInterceptor @JvmOverloads constructor(
    private val site: String,
    private val userAgent: String = UserAgent.getRandomBrowserUserAgent(false)
) : Interceptor {
    constructor(site: String, isMobile: Boolean) : this(site, UserAgent.getRandomBrowserUserAgent(isMobile))

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.header("User-Agent") == null) builder.header("User-Agent", userAgent)
        if (request.header("Referer") == null) builder.header("Referer", "$site/")
        return chain.proceed(builder.build())
    }
}
