package xyz.gl.animevsub.ads.admobwrapper

import android.content.Context
import unnamed.BaseAdWrapper
import unnamed.BaseAdWrapper.AdWrapperListener
import unnamed.ao0
import unnamed.es0
import unnamed.fs0
import unnamed.gs0
import unnamed.un0

class AdmobRewardedWrapper(context: Context, xyzRewardedListener: AdWrapperListener, private val adUnitId: String) :
    BaseAdWrapper(context, xyzRewardedListener), gs0 {
  val rewardedVideoAd: fs0 by lazy {
    ao0.a(context.applicationContext)
  }

  /**
   * Reading rewardedVideoAd here forces the lazy value during construction and registers this
   * wrapper for its callbacks.
   */
  init {
    rewardedVideoAd.a(this)
  }

  /**
   * The reward argument is ignored. Any call, even with null, reports onRewarded.
   */
  override fun a(reward: es0?) {
    getListener().onRewarded()
  }

  override fun release() {
    rewardedVideoAd.a(getContext())
  }

  override fun y() {
  }

  override fun R() {
    getListener().onAdLeftApplication()
  }

  override fun d(errorCode: Int) {
    getListener().onAdFailedToLoad()
  }

  override fun g0() {
    getListener().onAdLoaded()
  }

  override fun c0() {
    getListener().onAdClosed()
  }

  override fun d0() {
    getListener().onAdOpened()
  }

  override fun onRewardedVideoCompleted() {
  }

  override fun isLoaded(): Boolean {
    return rewardedVideoAd.isLoaded
  }

  override fun load() {
    super.load()
    rewardedVideoAd.a(adUnitId, un0.a().a())
  }

  override fun show() {
    rewardedVideoAd.show()
  }

}
