package unnamed

import android.content.Context

/** A BaseAdWrapper whose ad reports load failure and showing under its own names. */
abstract class RewardedAdWrapper(context: Context, listener: Listener) : BaseAdWrapper(context, listener) {
    interface Listener : AdWrapperListener {
        fun onAdLoadFailed() = onAdFailedToLoad()
        fun onAdShowed() = onAdOpened()
    }

    abstract fun destroy2()

    abstract fun isReady2(): Boolean

    abstract fun show2()

    override fun release() = destroy2()

    override fun isLoaded() = isReady2()

    override fun show() = show2()
}
