/*
 * Each call creates a new InhouseBanner and sets the shared listener on it before returning it.
 */
package xyz.gl.animevsub.ads.inhouse

import android.content.Context
import xyz.gl.animevsub.ads.BannerWrapper

internal class InhouseBannerFactory(
    private val context: Context,
    private val listener: BannerWrapper.Listener
) : () -> InhouseBanner {
    override fun invoke(): InhouseBanner {
        return InhouseBanner(context).apply {
            setListener(this@InhouseBannerFactory.listener)
        }
    }
}
