package unnamed

/** A native ad view of one network. */
interface NativeAdWrapper {
    fun loadAd()
    fun setNativeBackgroundColor(nativeAdsBackgroundColor: Int)
    fun setPrimaryTextColor(textPrimaryColor: Int)
    fun setSecondTextColor(textSecondaryColor: Int)
    fun setTextRemoveAds(textRemoveAds: String)
}
