package xyz.gl.animevsub.ads

import android.content.Context
import android.widget.RelativeLayout

/** A banner of one network, shown inside an XyzBanner. */
abstract class BannerWrapper(val context: Context, val listener: AdWrapperListener) {
    enum class BannerSize {
        SMALL,
        LARGE
    }

    interface AdWrapperListener {
        fun onAdRequested()
        fun onAdLoaded()
        fun onAdFailedToLoad()
        fun onAdClicked()
    }

    /** What the in-house banner reports. */
    interface Listener {
        fun onAdLoaded()
        fun onAdLoadFailed()
        fun onAdDisplayed()
    }

    abstract fun addToParent(parent: RelativeLayout)
}
