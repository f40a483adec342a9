/*
 * Adapts an interstitial ad to the RewardedAdWrapper contract. Destroying, checking readiness,
 * loading and showing all act on one lazily created ad, and the listener attached at creation
 * passes its load, show, close and click events on to rewardedListener. Whichever method touches
 * the ad first creates it, so the listener is always in place before any load starts.
 */
package xyz.gl.animevsub.ads.adflywrapper

import android.content.Context
import unnamed.AdError
import unnamed.Logger
import unnamed.BaseAd
import unnamed.InterstitialAd
import unnamed.InterstitialAdListener
import unnamed.RewardedAdWrapper

/**
 * adUnitId is not stored as a property; only the lazy ad initializer reads it.
 */
class AdflyInterstitialWrapper(context: Context, rewardedListener: RewardedAdWrapper.Listener, adUnitId: String) : RewardedAdWrapper(context, rewardedListener) {

    /**
     * Calling this before any other method first creates the ad through the lazy initializer and
     * then destroys it.
     */
    override fun destroyAd() {
        ad.destroy()
    }

    override fun isAdReady(): Boolean {
        return ad.isReady
    }

    /**
     * super.load() runs before the ad's own loadAd, so the base class acts before any load
     * callback can arrive.
     */
    override fun load() {
        super.load()
        ad.loadAd()
    }

    override fun showAd() {
        ad.show()
    }


    /**
     * The lazy initializer runs once, on first access, and attaches the listener before the
     * instance is used.
     */
    val ad by lazy {
        InterstitialAd.newInstance(adUnitId).also { ad ->
            ad.setAdListener(object : InterstitialAdListener {
                override fun onAdLoadSuccess(ad: BaseAd?) {
                    Logger.log("AdflyInterstitialWrapper", "onAdLoadSuccess")
                    rewardedListener.onAdLoaded()
                }

                override fun onAdLoadFailure(p0: BaseAd?, error: AdError?) {
                    Logger.log("AdflyInterstitialWrapper", "onAdLoadFailure ${error?.message}")
                    rewardedListener.onAdLoadFailed()
                }

                override fun onAdShowed(p0: BaseAd?) {
                    rewardedListener.onAdShowed()
                }

                override fun onAdShowError(p0: BaseAd?, p1: AdError?) {}

                override fun onAdClosed(ad: BaseAd?) {
                    rewardedListener.onAdClosed()
                }

                override fun onAdClick(p0: BaseAd?) {
                    rewardedListener.onAdClicked()
                }

            })
        }
    }
}
