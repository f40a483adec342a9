/*
 * Fills this layout with a banner from the first config entry whose network loads. Either failure
 * callback moves on to the next entry. Only "startapp" and "inhouse" entries build wrappers, and
 * any other network is skipped as a failure. The layout starts hidden, turns visible on
 * onAdLoaded, and is emptied and hidden once every entry has failed. setConfig and setSize should
 * come before loadAd, because loadCurrent reads both when it builds each wrapper.
 */
package xyz.gl.animevsub.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import org.json.JSONArray
import org.json.JSONException
import unnamed.AdPolicy
import xyz.gl.animevsub.ads.inhouse.InhouseBannerWrapper
import xyz.gl.animevsub.ads.startappwrapper.StartappBannerWrapper

/**
 * Banner slot. The config is a list of {"network", "id"}; the networks are tried in that order,
 * and the slot stays hidden while none has loaded or the user is VIP.
 */
class XyzBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), BannerWrapper.AdWrapperListener, BannerWrapper.Listener {
    private var config = "[]"
    private var size = BannerWrapper.BannerSize.SMALL
    private var index = 0

    init {
        // Hidden from the start, so an empty slot takes no space until a banner loads.
        visibility = View.GONE
    }

    fun setConfig(config: String) {
        this.config = config
    }

    fun setSize(size: BannerWrapper.BannerSize) {
        this.size = size
    }

    fun loadAd() {
        if (AdPolicy.isVip()) {
            visibility = View.GONE
            return
        }
        // Each loadAd starts again from the first entry.
        index = 0
        loadCurrent()
    }

    private fun loadCurrent() {
        val units = try { JSONArray(config) } catch (e: JSONException) { JSONArray() }
        if (index >= units.length()) {
            // Emptied, so a view added by a wrapper that failed is not left behind.
            removeAllViews()
            visibility = View.GONE
            return
        }
        val wrapper = when (units.getJSONObject(index).optString("network")) {
            "startapp" -> StartappBannerWrapper(context, this, size)
            "inhouse" -> InhouseBannerWrapper(context, this, this)
            else -> null
        }
        if (wrapper == null) onAdFailedToLoad() else wrapper.addToParent(this)
    }

    override fun onAdRequested() {}

    override fun onAdLoaded() {
        visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad() {
        index++
        loadCurrent()
    }

    /**
     * Routed to the same handler, so a failure reported through either interface advances the same
     * way.
     */
    override fun onAdLoadFailed() = onAdFailedToLoad()

    override fun onAdDisplayed() {}

    override fun onAdClicked() {}
}
