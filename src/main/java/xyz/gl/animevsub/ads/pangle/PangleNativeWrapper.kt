/*
 * Loads one Pangle native ad for a fixed unit id and renders it into a RelativeLayout built in
 * code, as one of the NativeAdWrapper entries that XyzNativeAds steps through. loadAd requests the
 * ad; on success it stores it, tells the listener and calls showViews, which rebuilds the layout
 * with createViews, fills title, description, button, icon, logo and media, and registers the
 * views with the SDK. On error the listener's onAdFailed is called. Child views are lazy and
 * reused across loads, so the color and text setters can run before any ad arrives.
 */
package xyz.gl.animevsub.ads.pangle

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import unnamed.Logger
import unnamed.DpUtils
import unnamed.NativeAdCallback
import unnamed.NativeAdWrapper
import xyz.gl.animevsub.R
import xyz.gl.animevsub.view.UpgradeVipActivity
import xyz.gl.animevsub.view.widget.ImageViewSquare

class PangleNativeWrapper : FrameLayout, NativeAdWrapper {
    private val adUnitId: String
    private val listener: NativeAdCallback
    /**
     * Set only by a successful load; showViews does nothing while it is null.
     */
    private var nativeAd: PAGNativeAd? = null
    /**
     * 8dp in pixels, used for the buttons' side padding and the title's bottom gap.
     */
    private val defaultMargin: Int by lazy { computeDefaultMargin(context) }
    /**
     * 16dp in pixels, the outer margin around icon, texts and buttons.
     */
    private val materialMargin: Int by lazy { computeMaterialMargin(context) }

    /**
     * Each view below is created once on first access and kept, so repeated loads reattach the
     * same instances; most get a generated id so RelativeLayout rules in createViews can refer to
     * them.
     */
    private val title: TextView by lazy { createTitleView(context) }
    private val description: TextView by lazy { createDescriptionView(context) }
    private val mediaViewContainer: FrameLayout by lazy { createMediaViewContainer(context) }
    private val adIconView: ImageViewSquare by lazy { createAdIconView(context) }
    private val ctaButton: Button by lazy { createCtaButton(context, this) }
    private val removeAdsButton: Button by lazy { createRemoveAdsButton(context, this) }
    private val dislikeView: ImageView by lazy { createDislikeView(context) }
    private val parentLayout: RelativeLayout by lazy { createParentLayout(context) }
    /**
     * Read only in showViews, so it must be set before the ad finishes loading to affect the
     * remove-ads button.
     */
    private var showSuggestRemoveAds = true

    constructor(context: Context, adUnitId: String, listener: NativeAdCallback) : super(context) {
        this.adUnitId = adUnitId
        this.listener = listener
    }

    companion object {
        private fun createTitleView(context: Context): TextView {
            return TextView(context).apply {
                id = ViewCompat.generateViewId()
                setTextColor(Color.WHITE)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    15f
                )
                setTypeface(null, Typeface.BOLD)
                maxLines = 1
            }
        }

        private fun createDescriptionView(context: Context): TextView {
            return TextView(context).apply {
                id = ViewCompat.generateViewId()
                setTextColor(Color.WHITE)
                alpha = 0.7f
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                )
                setTypeface(null, Typeface.NORMAL)
                maxLines = 3
            }
        }

        private fun createMediaViewContainer(context: Context): FrameLayout {
            return FrameLayout(context).apply {
                id = ViewCompat.generateViewId()
            }
        }

        private fun createAdIconView(context: Context): ImageViewSquare {
            return ImageViewSquare(context).apply {
                id = ViewCompat.generateViewId()
            }
        }

        private fun createCtaButton(context: Context, wrapper: PangleNativeWrapper): Button {
            return Button(context).apply {
                id = ViewCompat.generateViewId()
                setTextColor(Color.WHITE)
                setTypeface(null, Typeface.BOLD)
                // An 18dp radius on the 36dp high button set in createViews is half its height,
                // giving fully rounded ends; the wrapper supplies the context for the dp
                // conversion.
                background = wrapper.createRoundedBackground(Color.parseColor("#4286f4"), 18f)
            }
        }

        /**
         * No generated id is assigned; no layout rule refers to this button.
         */
        private fun createRemoveAdsButton(context: Context, wrapper: PangleNativeWrapper): Button {
            return Button(context).apply {
                setTextColor(Color.BLACK)
                background = wrapper.createRoundedBackground(Color.WHITE, 18f)
            }
        }

        private fun createDislikeView(context: Context): ImageView {
            return ImageView(context).apply {
                setImageResource(R.drawable.disable_ads)
            }
        }

        private fun computeDefaultMargin(context: Context): Int {
            return DpUtils.dpToPx(context, 8f).toInt()
        }

        private fun computeMaterialMargin(context: Context): Int {
            return DpUtils.dpToPx(context, 16f).toInt()
        }

        private fun createParentLayout(context: Context): RelativeLayout {
            return RelativeLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        private fun onRemoveAdsClicked(wrapper: PangleNativeWrapper, view: View) {
            // Opens UpgradeVipActivity through its start helper with the wrapper's context.
            UpgradeVipActivity.start(wrapper.context)
        }
    }

    override fun loadAd() {
        val request = PAGNativeRequest()
        PAGNativeAd.loadAd(adUnitId, request, object : PAGNativeAdLoadListener {
            override fun onAdLoaded(ads: PAGNativeAd?) {
                // A null ad is ignored: neither listener method is called and the previous content
                // stays.
                if (ads == null) return
                // The listener hears of success before the views are built.
                listener.onAdLoaded()
                nativeAd = ads
                showViews()
            }

            override fun onError(code: Int, message: String?) {
                // For XyzNativeAds this advances to the next configured network or falls back to
                // its banner.
                listener.onAdFailed()
            }

        })
    }

    /**
     * cornerRadiusDp is converted with this wrapper's context, which is why the companion
     * factories receive the wrapper.
     */
    fun createRoundedBackground(color: Int, cornerRadiusDp: Float): Drawable {
        return GradientDrawable().apply {
            cornerRadius = DpUtils.dpToPx(context, cornerRadiusDp)
            setColor(color)
        }
    }

    fun createViews(): ViewGroup {
        Logger.log("PangleNative", "createViews")
        // The lazy views may still be attached from an earlier call; clearing the parent first
        // avoids the IllegalStateException Android throws when adding a view that already has a
        // parent.
        parentLayout.removeAllViews()

        mediaViewContainer.apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            parentLayout.addView(this)
        }
        // A 48dp square below the media area with 16dp on both sides, so the title placed RIGHT_OF
        // it starts 16dp past the icon's edge.
        adIconView.apply {
            layoutParams =
                RelativeLayout.LayoutParams(
                    DpUtils.dpToPx(context, 48f).toInt(),
                    DpUtils.dpToPx(context, 48f).toInt()
                ).apply {
                    addRule(RelativeLayout.BELOW, mediaViewContainer.id)
                    setMarginStart(materialMargin)
                    setMarginEnd(materialMargin)
                    topMargin = materialMargin
                }
            parentLayout.addView(this)
        }
        title.apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.BELOW, mediaViewContainer.id)
                addRule(RelativeLayout.RIGHT_OF, adIconView.id)
                topMargin = materialMargin
                marginEnd = materialMargin
                bottomMargin = defaultMargin
            }
            parentLayout.addView(this)
        }
        description.apply {
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.BELOW, title.id)
                addRule(RelativeLayout.RIGHT_OF, adIconView.id)
                marginEnd = materialMargin
                bottomMargin = materialMargin
            }
            parentLayout.addView(this)
        }
        // removeAdsButton is placed LEFT_OF this button, so both share a row under the
        // description, with the CTA at the right edge.
        ctaButton.apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DpUtils.dpToPx(context, 36f).toInt()
            ).apply {
                addRule(RelativeLayout.BELOW, description.id)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                marginEnd = materialMargin
                bottomMargin = materialMargin
            }
            setPadding(defaultMargin, 0, defaultMargin, 0)
            parentLayout.addView(this)
        }
        removeAdsButton.apply {
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DpUtils.dpToPx(context, 36f).toInt()
            ).apply {
                addRule(RelativeLayout.BELOW, description.id)
                addRule(RelativeLayout.LEFT_OF, ctaButton.id)
                marginEnd = materialMargin
                bottomMargin = materialMargin
            }
            setPadding(defaultMargin, 0, defaultMargin, 0)
            parentLayout.addView(this)
        }
        // Clearing the wrapper itself also drops an ad logo added by a previous showViews before
        // the new layout is attached.
        parentLayout.let {
            removeAllViews()
            addView(it)
        }
        return parentLayout
    }

    override fun setNativeBackgroundColor(nativeAdsBackgroundColor: Int) {
        setBackgroundColor(nativeAdsBackgroundColor)
    }

    override fun setPrimaryTextColor(textPrimaryColor: Int) {
        title.setTextColor(textPrimaryColor)
    }

    override fun setSecondTextColor(textSecondaryColor: Int) {
        description.setTextColor(textSecondaryColor)
    }

    fun setShowSuggestRemoveAds(showSuggestRemoveAds: Boolean) {
        this.showSuggestRemoveAds = showSuggestRemoveAds
    }

    override fun setTextRemoveAds(textRemoveAds: String) {
        removeAdsButton.text = textRemoveAds
    }

    fun showViews() {
        nativeAd?.let { nativeAd ->
            Logger.log("PangleNative", "showViews")
            // The layout is rebuilt before data is filled, so every view is attached when texts
            // and images are set.
            createViews()
            val nativeAdData = nativeAd.nativeAdData
            title.text = nativeAdData?.getTitle()
            description.text = nativeAdData?.getDescription()
            ctaButton.visibility = View.VISIBLE
            val actionText = nativeAdData?.getButtonText()
            // Falls back to the fixed label View when the SDK gives no button text.
            if (actionText != null) {
                ctaButton.text = actionText
            } else {
                ctaButton.text = "View"
            }
            val adLogoView = nativeAdData?.getAdLogoView()
            if (adLogoView != null) {
                adLogoView.layoutParams =
                    FrameLayout.LayoutParams(
                        DpUtils.dpToPx(adLogoView.context, 16f).toInt(),
                        DpUtils.dpToPx(adLogoView.context, 16f).toInt()).apply {
                        // The logo is added after parentLayout, so it is drawn
                        // over the top-right corner of the content.
                        gravity = Gravity.RIGHT
                    }
                addView(adLogoView)
            }
            val icon = nativeAdData?.getIcon()
            // Glide binds the request to the application context rather than the view, and an icon
            // without a URL leaves whatever image adIconView last held.
            if (icon != null) {
                if (icon.imageUrl != null) {
                    Glide.with(context.applicationContext).load(icon.imageUrl).into(adIconView)
                }
            }
            // Visibility follows showSuggestRemoveAds as it stands at load time; the click opens
            // the upgrade screen, not the reward offer that XyzNativeAds links from its row.
            removeAdsButton.visibility = if (showSuggestRemoveAds) View.VISIBLE else View.GONE
            removeAdsButton.setOnClickListener { view: View -> onRemoveAdsClicked(this, view) }
            nativeAdData?.mediaView?.run {
                Logger.log("PangleNative", "Type Video")
                // A media view that already has a parent is left where it is, since adding it here
                // would throw; otherwise it replaces any earlier content of the container.
                if (this.parent == null) {
                    mediaViewContainer.apply {
                        removeAllViews()
                        addView(this@run)
                    }
                }
            }
            // Hidden, yet still handed to the SDK as the dislike view.
            dislikeView.visibility = View.GONE
            // Title, icon and CTA are the only views registered as clickable and creative;
            // description and media container are not listed.
            val clickableViews = ArrayList<View>()
            clickableViews.add(title)
            clickableViews.add(adIconView)
            clickableViews.add(ctaButton)
            val creativeViews = ArrayList<View>()
            creativeViews.add(title)
            creativeViews.add(adIconView)
            creativeViews.add(ctaButton)
            // The whole wrapper is passed as the container view for the SDK's interaction
            // tracking.
            this.nativeAd?.registerViewForInteraction(
                this,
                clickableViews,
                creativeViews,
                dislikeView,
                object : PAGNativeAdInteractionListener {
                    override fun onAdClicked() {
                        listener.onAdClicked()
                    }

                    // Once the SDK reports the ad as shown, the host is asked to append its
                    // remove-ads row below this wrapper.
                    override fun onAdShowed() {
                        listener.addRemoveAdsView()
                    }

                    override fun onAdDismissed() {}
                })
        }
    }
}
