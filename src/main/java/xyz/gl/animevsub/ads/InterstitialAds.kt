/*
 * Loads a full-screen ad by walking the JSON list in unitId, building one wrapper per entry
 * through createWrapper and moving to the next entry whenever the current one fails. The wrappers
 * call back into this object, which forwards each event to the BaseAds listener. The listener
 * hears onAdFailedToLoad only after the last entry has failed. show only works once a wrapper is
 * held, and does nothing otherwise.
 */
package xyz.gl.animevsub.ads

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import unnamed.BaseAdWrapper
import unnamed.RewardedAdWrapper

/**
 * The unit id is a config list of {"network", "id"}; the networks are tried in that order until
 * one loads.
 */
open class InterstitialAds(context: Context) : BaseAds(context), RewardedAdWrapper.Listener {
    private var wrapper: BaseAdWrapper? = null
    private var index = 0

    open fun createWrapper(network: String, id: String): BaseAdWrapper? =
        AdWrappers.interstitial(context, network, id, this)

    override fun load() {
        index = 0
        loadCurrent()
    }

    private fun loadCurrent() {
        // A malformed list is read as empty, so the listener hears a failure straight away.
        val units = try { JSONArray(unitId) } catch (e: JSONException) { JSONArray() }
        if (index >= units.length()) {
            adsListener?.onAdFailedToLoad()
            return
        }
        val unit = units.getJSONObject(index)
        wrapper = createWrapper(unit.optString("network"), unit.optString("id"))
        // Only a null wrapper reaches the elvis branch, and it counts as a failure, which moves on
        // to the next entry at once.
        wrapper?.load() ?: onAdFailedToLoad()
    }

    override fun show(activity: Activity) {
        wrapper?.show()
    }

    override fun onAdLoaded() {
        adsListener?.onAdLoaded()
    }

    override fun onAdFailedToLoad() {
        // The failed wrapper is released and dropped before the next entry is built, so at most
        // one wrapper is held.
        wrapper?.release()
        wrapper = null
        index++
        loadCurrent()
    }

    override fun onAdOpened() {
        adsListener?.onAdShowed()
        adsListener?.onAdImpression()
    }

    override fun onAdClosed() {
        adsListener?.onAdClosed()
    }

    override fun onAdClicked() {
        adsListener?.onAdClicked()
    }

    override fun onAdLeftApplication() {}

    override fun onRewarded() {
        adsListener?.onAdRewarded()
    }
}
