package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the site as Referer, unless the request sets its own. */
class RefererInterceptor(private val site: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Referer") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Referer", "$site/").build())
    }
}
