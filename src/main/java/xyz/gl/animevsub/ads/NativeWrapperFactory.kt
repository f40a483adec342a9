/*
 * Maps a network name from the config to the native-ad wrapper that loads it, and passes the
 * context, unit id and callback to that wrapper. Matching is exact and case-sensitive, so any
 * other spelling goes to the default branch.
 */
package xyz.gl.animevsub.ads

import android.content.Context
import unnamed.NativeAdCallback
import unnamed.NativeAdWrapper
import xyz.gl.animevsub.ads.facebookwrapper.FacebookNativeAdsWrapper
import xyz.gl.animevsub.ads.max.MaxNativeWrapper
import xyz.gl.animevsub.ads.pangle.PangleNativeWrapper

object NativeWrapperFactory {
    /** An unknown network gets the MAX wrapper, the mediation that serves any network. */
    fun create(context: Context, network: String, adUnitId: String, callback: NativeAdCallback): NativeAdWrapper =
        when (network) {
            "facebook" -> FacebookNativeAdsWrapper(context, adUnitId, callback)
            "pangle" -> PangleNativeWrapper(context, adUnitId, callback)
            else -> MaxNativeWrapper(context, adUnitId, callback)
        }
}
