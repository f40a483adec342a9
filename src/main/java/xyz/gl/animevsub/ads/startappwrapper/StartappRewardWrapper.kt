/*
 * Adapts a StartApp rewarded video to BaseAdWrapper, forwarding load, display, click and hide
 * callbacks to the listener and turning video completion into onRewarded. Unlike the interstitial
 * wrapper, show does nothing until isLoaded is true.
 */
package xyz.gl.animevsub.ads.startappwrapper

import android.content.Context
import com.startapp.android.publish.adsCommon.Ad
import com.startapp.android.publish.adsCommon.StartAppAd
import com.startapp.android.publish.adsCommon.VideoListener
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener
import unnamed.BaseAdWrapper
import unnamed.BaseAdWrapper.AdWrapperListener

class StartappRewardWrapper(
  context: Context,
  xyzRewardedListener: AdWrapperListener
) : BaseAdWrapper(context, xyzRewardedListener), AdEventListener, AdDisplayListener, VideoListener {
  /**
   * The video listener is attached inside the initializer, so it is in place before any load or
   * show reaches the ad.
   */
  val startAppAd: StartAppAd by lazy {
    val ad = StartAppAd(context)
    ad.setVideoListener(this)
    ad
  }

  override fun release() {
    startAppAd.close()
  }

  override fun adClicked(ad: Ad) {
    listener.onAdClicked()
  }

  override fun adDisplayed(ad: Ad) {
    listener.onAdOpened()
  }

  override fun adHidden(ad: Ad) {
    listener.onAdClosed()
  }

  override fun adNotDisplayed(ad: Ad) {

  }

  override fun isLoaded(): Boolean {
    return startAppAd.isReady
  }

  /**
   * super.load runs before the request, which asks for rewarded-video mode.
   */
  override fun load() {
    super.load()
    startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, this)
  }

  override fun onFailedToReceiveAd(ad: Ad) {
    listener.onAdFailedToLoad()
  }

  override fun onReceiveAd(ad: Ad) {
    listener.onAdLoaded()
  }

  /**
   * Only a completed video calls onRewarded; a hidden ad calls just onAdClosed.
   */
  override fun onVideoCompleted() {
    listener.onRewarded()
  }

  override fun show() {
    // A call made before the ad is ready is dropped silently; callers get no failure callback from
    // show.
    if (isLoaded()) {
      startAppAd.showAd(this)
    }
  }
}
