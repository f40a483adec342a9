package unnamed

/** What a native wrapper reports to its host (XyzNativeAds). */
interface NativeAdCallback {
    fun onAdLoaded()
    fun onAdFailed()
    fun onAdClicked()
    fun addRemoveAdsView()

    fun onAdLoadFailed() = onAdFailed()

    fun onAdImpression() {}
}
