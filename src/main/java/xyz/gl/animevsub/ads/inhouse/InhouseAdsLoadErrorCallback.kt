package xyz.gl.animevsub.ads.inhouse

import unnamed.Logger

internal object InhouseAdsLoadErrorCallback : (Throwable) -> Unit {

    /**
     * Logs the error; InhouseBannerWrapper then tells the banner's listener that the load failed.
     */
    override fun invoke(error: Throwable) {
        Logger.error(Exception(error))
    }
}
