package xyz.gl.animevsub.ads.startappwrapper

import android.content.Context
import com.startapp.android.publish.adsCommon.Ad
import com.startapp.android.publish.adsCommon.StartAppAd
import com.startapp.android.publish.adsCommon.VideoListener
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener
import unnamed.BaseAdWrapper
import unnamed.BaseAdWrapper.AdWrapperListener

/**
 * Same forwarding as the interstitial wrapper, plus the reward callback.
 */
class StartappRewardWrapper(
  context: Context,
  xyzRewardedListener: AdWrapperListener
) : BaseAdWrapper(context, xyzRewardedListener), AdEventListener, AdDisplayListener, VideoListener {
  /**
   * The video listener is attached when the ad is built, so onVideoCompleted fires for every ad
   * this instance loads.
   */
  val startAppAd: StartAppAd by lazy {
    val ad = StartAppAd(context)
    ad.setVideoListener(this)
    ad
  }

  override fun closeAd() {
    startAppAd.close()
  }

  override fun adClicked(ad: Ad) {
    listener.onAdClicked()
  }

  override fun adDisplayed(ad: Ad) {
    listener.onAdDisplayed()
  }

  override fun adHidden(ad: Ad) {
    listener.onAdHidden()
  }

  override fun adNotDisplayed(ad: Ad) {

  }

  override fun isAdReady(): Boolean {
    return startAppAd.isReady
  }

  /**
   * super.loadAd runs before the request, which asks for rewarded-video mode.
   */
  override fun loadAd() {
    super.loadAd()
    startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, this)
  }

  override fun onFailedToReceiveAd(ad: Ad) {
    listener.onAdFailedToLoad()
  }

  override fun onReceiveAd(ad: Ad) {
    listener.onAdLoaded()
  }

  /**
   * Only a completed video calls onRewarded; a hidden ad calls just onAdHidden.
   */
  override fun onVideoCompleted() {
    listener.onRewarded()
  }

  override fun showAd() {
    // When the ad is not ready, nothing is shown and listener hears nothing.
    if (isAdReady()) {
      startAppAd.showAd(this)
    }
  }
}
