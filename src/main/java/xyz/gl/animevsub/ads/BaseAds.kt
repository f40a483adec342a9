/*
 * Holds the ad unit id and listener that subclasses read when they load and show a full-screen ad,
 * so both setters need to be called before load.
 */
package xyz.gl.animevsub.ads

import android.app.Activity
import android.content.Context

/** A full-screen ad on one configured unit; the listener hears how it goes. */
abstract class BaseAds(val context: Context) {
    interface Listener {
        fun onAdLoaded()
        fun onAdFailedToLoad()
        fun onAdImpression()
        fun onAdClicked()
        fun onAdClosed()
        fun onAdRewarded()
        fun onAdShowed()
    }

    protected var unitId = ""
    /**
     * Null until setListener is called; until then the ?. calls drop every callback.
     */
    protected var adsListener: Listener? = null

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun setListener(listener: Listener) {
        adsListener = listener
    }

    abstract fun load()

    abstract fun show(activity: Activity)
}
