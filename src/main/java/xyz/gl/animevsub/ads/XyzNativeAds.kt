/*
 * Shows native ad wrappers built from a JSON list of network and unit id pairs, one at a time, and
 * falls back to a banner when the last wrapper fails. The host sets colors, texts and offer
 * options through setters, then calls showCurrentWrapper, which pushes those values into the
 * wrapper at currentIndex, attaches it and starts its load. Wrappers report back through the
 * NativeAdCallback methods: onAdFailed moves to the next index, and addRemoveAdsView appends an
 * upsell row under the shown ad.
 */
package xyz.gl.animevsub.ads

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.json.JSONArray
import unnamed.AdConfig
import unnamed.AdPolicy
import unnamed.DpUtils
import unnamed.NativeAdCallback
import unnamed.NativeAdWrapper
import xyz.gl.animevsub.R

class XyzNativeAds : LinearLayout, NativeAdCallback {
    private var nativeAdsBackgroundColor = Color.parseColor("#30000000")
    private var textPrimaryColor = Color.WHITE
    private var textSecondaryColor = Color.WHITE
    private var textRemoveAds = ""
    private var showRemoveAd = true
    /**
     * Its enum name is the key passed to AdPolicy.isOfferHidden, and NONE suppresses the
     * remove-ads row.
     */
    private var offerRemoveAds = OfferRemoveAds.LARGE_BANNER

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    )

    /**
     * Built on first access, so AdConfig.adsJson() is read once per view; each wrapper gets this
     * view as its callback, and list order is the fallback order.
     */
    private val nativeWrappers: ArrayList<NativeAdWrapper> by lazy { createNativeWrappers(context, this) }
    /**
     * Only ever grows; once it reaches the last index, a further failure goes to the banner
     * instead of wrapping around.
     */
    private var currentIndex = 0

    /**
     * While this stays null, a failure of the last wrapper leaves the current views in place.
     */
    private var configBanner: String? = null

    override fun onAdFailed() {
        // Try the next configured network, then fall back to a banner.
        if (currentIndex < nativeWrappers.size - 1) {
            currentIndex++
            showCurrentWrapper()
        } else {
            configBanner?.let {
                val banner = XyzBanner(context)
                banner.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                banner.setConfig(it)
                banner.loadAd()
                removeAllViews()
                addView(banner)
            }
        }
    }

    override fun onAdLoaded() {}
    override fun onAdClicked() {}

    /**
     * Appends a tappable row below the current ad view when the show flag, the policy and the offer
     * setting all allow it.
     */
    override fun addRemoveAdsView() {
        if (showRemoveAd && AdPolicy.shouldSuggestRemoveAds(context) && offerRemoveAds != OfferRemoveAds.NONE) {
            val textView = TextView(context)
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            textView.setPadding(
                DpUtils.dpToPx(
                    textView.context,
                    8f
                ).toInt(),
                DpUtils.dpToPx(
                    textView.context,
                    4f
                ).toInt(),
                DpUtils.dpToPx(
                    textView.context,
                    8f
                ).toInt(),
                DpUtils.dpToPx(
                    textView.context,
                    4f
                ).toInt()
            )
            textView.layoutParams = params
            textView.setBackgroundColor(Color.parseColor("#2000ff00"))
            textView.setTextColor(Color.WHITE)
            textView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.baseline_keyboard_arrow_right_24,
                0
            )
            textView.text = textView.context.getString(R.string.suggest_remove_ads_by_view_video)
            textView.setOnClickListener {
                textView.context.startActivity(
                    Intent(
                        textView.context,
                        RewardOfferHideAdActivity::class.java
                    )
                )
            }
            // Because orientation is VERTICAL and the wrapper was added first, the row sits below
            // the ad; each call appends one more row.
            addView(textView)
        }
    }

    private fun shouldShowNativeAds(): Boolean {
        return !AdPolicy.isOfferHidden(context, offerRemoveAds.name)
    }

    fun showCurrentWrapper() {
        // When the policy hides this offer, any earlier ad or banner is cleared and no wrapper is
        // loaded.
        if (!shouldShowNativeAds()) {
            removeAllViews()
            return
        }
        orientation = VERTICAL
        // Settings reach the wrapper only here, so setters called later take effect on the next
        // showCurrentWrapper, such as the one onAdFailed triggers.
        nativeWrappers[currentIndex].let {
            it.setNativeBackgroundColor(nativeAdsBackgroundColor)
            it.setTextRemoveAds(textRemoveAds)
            it.setPrimaryTextColor(textPrimaryColor)
            it.setSecondTextColor(textSecondaryColor)
            removeAllViews()
            addView(it as View)
            it.loadAd()
        }
    }

    fun setConfigBannerWhenNativeFail(configBanner: String) {
        this.configBanner = configBanner
    }

    fun setNativeAdsBackgroundColor(nativeAdsBackgroundColor: Int) {
        this.nativeAdsBackgroundColor = nativeAdsBackgroundColor
    }

    fun setOfferRemoveAds(offerRemoveAds: OfferRemoveAds) {
        this.offerRemoveAds = offerRemoveAds
    }

    fun setShowRemoveAd(showRemoveAd: Boolean) {
        this.showRemoveAd = showRemoveAd
    }

    fun setTextPrimaryColor(textPrimaryColor: Int) {
        this.textPrimaryColor = textPrimaryColor
    }

    fun setTextRemoveAds(textRemoveAds: String) {
        this.textRemoveAds = textRemoveAds
    }

    fun setTextSecondaryColor(textSecondaryColor: Int) {
        this.textSecondaryColor = textSecondaryColor
    }

    companion object {
        fun createNativeWrappers(context: Context, ads: XyzNativeAds): ArrayList<NativeAdWrapper> {
            val nativeWrappers = ArrayList<NativeAdWrapper>()
            // Each element must be an object with string fields network and id; org.json throws
            // JSONException when one is missing, and it surfaces at the first nativeWrappers
            // access.
            val ars = JSONArray(AdConfig.adsJson())
            for (i in 0 until ars.length()) {
                val jsonObject = ars.getJSONObject(i)
                val network = jsonObject.getString("network")
                val adUnitId = jsonObject.getString("id")
                val adWrapper = NativeWrapperFactory.create(context, network, adUnitId, ads)
                nativeWrappers.add(adWrapper)
            }
            return nativeWrappers
        }
    }
}
