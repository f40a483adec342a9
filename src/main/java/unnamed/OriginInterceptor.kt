/*
 * Sets Origin to the given site on every request that passes through, replacing any Origin the
 * request already had.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the site as Origin. */
class OriginInterceptor(private val site: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Origin", site).build())
}
