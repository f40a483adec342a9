package xyz.gl.animevsub.ads.inhouse

import unnamed.Logger

internal object InhouseAdsLoadErrorCallback : (Throwable) -> Unit {

    /**
     * Errors are only logged. The banner's listener is never notified.
     */
    override fun invoke(error: Throwable) {
        Logger.error(Exception(error))
    }
}
