package xyz.gl.animevsub.ads.admobwrapper

import android.content.Context
import unnamed.BaseAdWrapper
import unnamed.BaseAdWrapper.AdWrapperListener
import unnamed.Log2
import unnamed.sn0
import unnamed.un0
import unnamed.yn0

class AdmobInterstitialWrapper(context: Context, rewardedListener: AdWrapperListener, adUnitId: String) :
    BaseAdWrapper(context, rewardedListener) {
  /**
   * Built on first access, so the listener below is attached before the first isLoaded, load or
   * show call.
   */
  val interstitialAd: yn0 by lazy {
    // Holds the application context rather than the context passed in.
    val ad = yn0(context.applicationContext);
    ad.a(adUnitId);
    // Each callback runs super first, then forwards to the wrapper's listener.
    ad.a(object : sn0() {
      override fun a() {
        super.a();
        rewardedListener.onAdClosed()
      }

      override fun a(errorCode: Int) {
        super.a(errorCode);
        Log2.log("AdmobInterstitialWrapper", errorCode.toString())
        rewardedListener.onAdFailedToLoad()
      }

      override fun b() {
        super.b();
        Log2.log("AdmobInterstitialWrapper","onAdImpression")
        rewardedListener.onAdOpened()
      }

      override fun c() {
        super.c();
        rewardedListener.onAdLeftApplication()
      }

      override fun d() {
        super.d()
        Log2.log("AdmobInterstitialWrapper", "onAdLoaded")
        rewardedListener.onAdLoaded()
      }

      override fun e() {
        super.e()
        Log2.log("AdmobInterstitialWrapper", "onAdOpened")
        rewardedListener.onAdOpened()
      }

      override fun m() {
        super.m();
        rewardedListener.onAdLeftApplication()
      }

    })
    ad
  };

  /**
   * Intentionally empty, so the lazily built object is kept and nothing is detached.
   */
  override fun release() {
  }

  override fun isLoaded(): Boolean {
    return interstitialAd.b()
  }

  override fun load() {
    super.load()
    interstitialAd.a(un0.a().a())
  }

  override fun show() {
    // When not loaded, show does nothing and no listener callback fires.
    if (isLoaded()) {
      interstitialAd.c()
    }
  }
}
