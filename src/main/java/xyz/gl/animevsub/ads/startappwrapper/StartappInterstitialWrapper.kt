/*
 * Adapts a StartApp interstitial to BaseAdWrapper: load requests an ad with this object as event
 * listener, and the SDK's receive, fail, display, click and hide callbacks are each forwarded to
 * the matching listener call.
 */
package xyz.gl.animevsub.ads.startappwrapper

import android.content.Context
import com.startapp.android.publish.adsCommon.Ad
import com.startapp.android.publish.adsCommon.StartAppAd
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener
import unnamed.BaseAdWrapper
import unnamed.BaseAdWrapper.AdWrapperListener

class StartappInterstitialWrapper(
  context: Context,
  xyzRewardedListener: AdWrapperListener
) : BaseAdWrapper(context, xyzRewardedListener), AdEventListener, AdDisplayListener {
  /**
   * Created on first use, so a release before any load or show still builds the ad only to close
   * it.
   */
  val startAppAd: StartAppAd by lazy {
    StartAppAd(context)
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

  /**
   * Reports the SDK's own readiness; this wrapper keeps no load state of its own.
   */
  override fun isLoaded(): Boolean {
    return startAppAd.isReady
  }

  override fun load() {
    startAppAd.loadAd(this)
  }

  override fun onFailedToReceiveAd(ad: Ad) {
    listener.onAdFailedToLoad()
  }

  override fun onReceiveAd(ad: Ad) {
    listener.onAdLoaded()
  }

  /**
   * Shows without checking isLoaded; this wrapper is passed as the display listener.
   */
  override fun show() {
    startAppAd.showAd(this)
  }
}
