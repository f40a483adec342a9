/*
 * Builds a white banner view that stays hidden until an ad is bound. An icon sits on the left, an
 * action button on the right, and a title and subtitle column sits between them. bindAd fills
 * these views, makes the banner visible and tells the listener it was displayed. The listener must
 * be set before bindAd, or that event is lost.
 */
package xyz.gl.animevsub.ads.inhouse

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import unnamed.InhouseAd
import unnamed.dpToPx
import unnamed.launchInBrowser
import unnamed.loadUrl
import xyz.gl.animevsub.ads.BannerWrapper

class InhouseBanner(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    val bannerWidth: Int
    val bannerHeight: Int

    /**
     * Its LEFT_OF and RIGHT_OF rules read the ids of actionButton and icon, so its first access
     * also creates those two views.
     */
    private val textContent by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.LEFT_OF, actionButton.id)
                addRule(RelativeLayout.RIGHT_OF, icon.id)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            val p = context.dpToPx(8f).toInt()
            setPadding(p, p, p, p)
        }
    }

    private val title by lazy {
        TextView(context).apply {
            id = ViewCompat.generateViewId()
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = context.dpToPx(4f).toInt()
            }
            setTextColor(Color.BLACK)
            setTypeface(null, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
    }

    private val subTitle by lazy {
        TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextColor(Color.BLACK)
            alpha = 0.7f
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
    }

    private val actionButton by lazy {
        Button(context).apply {
            // This generated id is needed as the anchor for textContent's LEFT_OF rule.
            id = ViewCompat.generateViewId()
            // The button height equals bannerHeight, so it fills the banner vertically.
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }

            setBackgroundColor(Color.parseColor("#79ae13"))
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            val hPadding = context.dpToPx(16f).toInt()
            setPadding(hPadding, 0, hPadding, 0)
        }
    }

    private val icon by lazy {
        ImageView(context).apply {
            // This id is the anchor for textContent's RIGHT_OF rule.
            id = ViewCompat.generateViewId()
            // The icon is a square whose side is the banner height.
            layoutParams = RelativeLayout.LayoutParams(bannerHeight, bannerHeight)
        }
    }

    init {
        visibility = View.GONE
        // Both sizes must be assigned before addView touches actionButton and icon, because their
        // lazy initializers read bannerHeight.
        bannerHeight = context.dpToPx(50f).toInt()
        bannerWidth = context.dpToPx(320f).toInt()
        layoutParams = RelativeLayout.LayoutParams(bannerWidth, bannerHeight)

        setBackgroundColor(Color.WHITE)

        // Adding textContent after the button and icon means its position rules point at views
        // that already exist.
        addView(actionButton)
        addView(icon)
        addView(textContent)

        textContent.addView(title)
        textContent.addView(subTitle)

    }

    fun bindAd(ad: InhouseAd) {
        icon.loadUrl(ad.iconUrl)
        actionButton.text = ad.callToAction
        // Each bind replaces the previous click handler, so a click always opens the URL of the
        // most recently bound ad.
        actionButton.setOnClickListener { onActionClick(ad, it) }
        title.text = ad.title
        subTitle.text = ad.description
        visibility = View.VISIBLE
        // This fires only after the banner is visible, and it is skipped silently when no listener
        // is set.
        listener?.onAdDisplayed()
    }

    private fun onActionClick(ad: InhouseAd, v: View) {
        context.launchInBrowser(ad.url)
    }

    /**
     * This is internal so InhouseAdsLoadedCallback can report load results through the same
     * listener.
     */
    internal var listener : BannerWrapper.Listener? = null

    fun setListener(listener: BannerWrapper.Listener) {
        this.listener = listener
    }
}
