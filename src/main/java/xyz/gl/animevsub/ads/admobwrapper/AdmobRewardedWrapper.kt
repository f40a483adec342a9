/*
 * Adapts the SDK's rewarded video ad to BaseAdWrapper by acting as its own RewardedVideoAdListener
 * and passing each SDK event on to the listener from getListener(). The ad instance is fetched and
 * the listener registered during construction. After that, load requests an ad for the stored unit
 * id and show displays it.
 */
package xyz.gl.animevsub.ads.admobwrapper

import android.content.Context
import unnamed.BaseAdWrapper
import unnamed.BaseAdWrapper.AdWrapperListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class AdmobRewardedWrapper(context: Context, xyzRewardedListener: AdWrapperListener, private val adUnitId: String) :
    BaseAdWrapper(context, xyzRewardedListener), RewardedVideoAdListener {
  val rewardedVideoAd: RewardedVideoAd by lazy {
    MobileAds.getRewardedVideoAdInstance(context.applicationContext)
  }

  /**
   * Reading rewardedVideoAd here resolves the lazy value at construction, so the listener is
   * registered before any load.
   */
  init {
    rewardedVideoAd.setRewardedVideoAdListener(this)
  }

  override fun onRewarded(reward: RewardItem?) {
    getListener().onRewarded()
  }

  override fun release() {
    rewardedVideoAd.destroy(getContext())
  }

  /**
   * Start and completion are not passed on; the reward arrives through onRewarded instead.
   */
  override fun onRewardedVideoStarted() {
  }

  override fun onRewardedVideoAdLeftApplication() {
    getListener().onAdLeftApplication()
  }

  override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
    getListener().onAdFailedToLoad()
  }

  override fun onRewardedVideoAdLoaded() {
    getListener().onAdLoaded()
  }

  override fun onRewardedVideoAdClosed() {
    getListener().onAdClosed()
  }

  override fun onRewardedVideoAdOpened() {
    getListener().onAdOpened()
  }

  override fun onRewardedVideoCompleted() {
  }

  override fun isLoaded(): Boolean {
    return rewardedVideoAd.isLoaded
  }

  override fun load() {
    super.load()
    rewardedVideoAd.loadAd(adUnitId, AdRequest.Builder().build())
  }

  /**
   * Unlike the interstitial wrapper, this does not check isLoaded first.
   */
  override fun show() {
    rewardedVideoAd.show()
  }

}
