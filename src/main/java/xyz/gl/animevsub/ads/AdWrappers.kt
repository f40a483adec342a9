/*
 * Maps a network name from config to its full-screen ad wrapper for interstitial and rewarded
 * slots; both take the same listener type and id and return null for an unknown name.
 */
package xyz.gl.animevsub.ads

import android.content.Context
import unnamed.BaseAdWrapper
import unnamed.RewardedAdWrapper
import xyz.gl.animevsub.ads.adflywrapper.AdflyInterstitialWrapper
import xyz.gl.animevsub.ads.admobwrapper.AdmobInterstitialWrapper
import xyz.gl.animevsub.ads.admobwrapper.AdmobRewardedWrapper
import xyz.gl.animevsub.ads.startappwrapper.StartappInterstitialWrapper
import xyz.gl.animevsub.ads.startappwrapper.StartappRewardWrapper

/** The full-screen wrapper of each network; null for a network the app has none for. */
object AdWrappers {
    /**
     * Matching is exact and case-sensitive, so "AdMob" gives null; the startapp wrapper is built
     * without the id.
     */
    fun interstitial(context: Context, network: String, id: String, listener: RewardedAdWrapper.Listener): BaseAdWrapper? =
        when (network) {
            "admob" -> AdmobInterstitialWrapper(context, listener, id)
            "startapp" -> StartappInterstitialWrapper(context, listener)
            "adfly" -> AdflyInterstitialWrapper(context, listener, id)
            else -> null
        }

    /**
     * For "adfly" the rewarded slot gets the same interstitial wrapper as above.
     */
    fun rewarded(context: Context, network: String, id: String, listener: RewardedAdWrapper.Listener): BaseAdWrapper? =
        when (network) {
            "admob" -> AdmobRewardedWrapper(context, listener, id)
            "startapp" -> StartappRewardWrapper(context, listener)
            "adfly" -> AdflyInterstitialWrapper(context, listener, id)
            else -> null
        }
}
