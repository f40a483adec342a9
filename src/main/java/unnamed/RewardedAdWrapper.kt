package unnamed

import android.content.Context

/** A BaseAdWrapper whose ad reports load failure and showing under its own names. */
abstract class RewardedAdWrapper(context: Context, listener: Listener) : BaseAdWrapper(context, listener) {
    interface Listener : AdWrapperListener {
        fun onAdLoadFailed() = onAdFailedToLoad()
        fun onAdShowed() = onAdOpened()
    }

    abstract fun destroyAd()

    abstract fun isAdReady(): Boolean

    abstract fun showAd()

    override fun release() = destroyAd()

    override fun isLoaded() = isAdReady()

    override fun show() = showAd()
}
