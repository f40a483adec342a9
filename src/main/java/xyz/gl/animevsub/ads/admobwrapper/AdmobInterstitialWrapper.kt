/*
 * Wraps a Google Mobile Ads interstitial in the BaseAdWrapper interface. The ad is built lazily on
 * first use and its lifecycle callbacks are passed on to the AdWrapperListener given at
 * construction. Callers call load, wait for onAdLoaded or poll isLoaded, and then call show, which
 * does nothing until the ad reports itself loaded.
 */
package xyz.gl.animevsub.ads.admobwrapper

import android.content.Context
import unnamed.BaseAdWrapper
import unnamed.BaseAdWrapper.AdWrapperListener
import unnamed.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdmobInterstitialWrapper(context: Context, rewardedListener: AdWrapperListener, adUnitId: String) :
    BaseAdWrapper(context, rewardedListener) {
  /**
   * Created on first access by isLoaded, load or show, with the listener attached before the ad is
   * returned.
   */
  val interstitialAd: InterstitialAd by lazy {
    val ad = InterstitialAd(context.applicationContext);
    ad.setAdUnitId(adUnitId);
    ad.setAdListener(object : AdListener() {
      override fun onAdClosed() {
        super.onAdClosed();
        rewardedListener.onAdClosed()
      }

      override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode);
        Logger.log("AdmobInterstitialWrapper", errorCode.toString())
        rewardedListener.onAdFailedToLoad()
      }

      // Both an impression and an open report onAdOpened, so the listener can receive it twice for
      // one display.
      override fun onAdImpression() {
        super.onAdImpression();
        Logger.log("AdmobInterstitialWrapper","onAdImpression")
        rewardedListener.onAdOpened()
      }

      override fun onAdLeftApplication() {
        super.onAdLeftApplication();
        rewardedListener.onAdLeftApplication()
      }

      override fun onAdLoaded() {
        super.onAdLoaded()
        Logger.log("AdmobInterstitialWrapper", "onAdLoaded")
        rewardedListener.onAdLoaded()
      }

      override fun onAdOpened() {
        super.onAdOpened()
        Logger.log("AdmobInterstitialWrapper", "onAdOpened")
        rewardedListener.onAdOpened()
      }

      // A click reaches the listener as onAdLeftApplication.
      override fun onAdClicked() {
        super.onAdClicked();
        rewardedListener.onAdLeftApplication()
      }

    })
    ad
  };

  /**
   * Nothing is torn down here.
   */
  override fun release() {
  }

  override fun isLoaded(): Boolean {
    return interstitialAd.isLoaded()
  }

  override fun load() {
    super.load()
    interstitialAd.loadAd(AdRequest.Builder().build())
  }

  override fun show() {
    if (isLoaded()) {
      interstitialAd.show()
    }
  }
}
