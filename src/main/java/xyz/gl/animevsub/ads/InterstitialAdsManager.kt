/*
 * Runs one interstitial from load to close and calls onDone when it ends. A showing flag drops any
 * request made while another is in progress. The single instance keeps only the application
 * context, so it does not hold on to an activity.
 */
package xyz.gl.animevsub.ads

import android.app.Activity
import android.content.Context

/** Shows one interstitial at a time; onDone runs once it closes or fails. */
class InterstitialAdsManager private constructor(private val context: Context) {
    private var showing = false

    fun show(activity: Activity, adUnitId: String, onDone: () -> Unit) {
        // A request dropped here never has its onDone called.
        if (showing) return
        showing = true
        val ads = InterstitialAds(context)
        ads.setAdUnitId(adUnitId)
        ads.setListener(object : BaseAds.Listener {
            override fun onAdLoaded() {
                // If the activity is finishing by the time the ad loads, the ad is skipped and
                // onDone runs.
                if (!activity.isFinishing) ads.show(activity) else done()
            }

            override fun onAdFailedToLoad() = done()
            override fun onAdClosed() = done()
            override fun onAdImpression() {}
            override fun onAdClicked() {}
            override fun onAdRewarded() {}
            override fun onAdShowed() {}

            private fun done() {
                // The flag is cleared before onDone, so onDone may start the next ad.
                showing = false
                onDone()
            }
        })
        ads.load()
    }

    companion object {
        private var instance: InterstitialAdsManager? = null

        @JvmStatic
        fun getInstance(context: Context): InterstitialAdsManager =
            instance ?: InterstitialAdsManager(context.applicationContext).also { instance = it }
    }
}
