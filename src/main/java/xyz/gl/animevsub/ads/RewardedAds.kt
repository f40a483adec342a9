package xyz.gl.animevsub.ads

import android.content.Context
import unnamed.BaseAdWrapper

/** Rewarded video on the configured networks, in order; onAdRewarded reports the reward. */
class RewardedAds(context: Context) : InterstitialAds(context) {
    override fun createWrapper(network: String, id: String): BaseAdWrapper? =
        AdWrappers.rewarded(context, network, id, this)
}
