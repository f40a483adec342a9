/*
 * Wraps a StartApp banner in the app's BannerWrapper contract: the SDK view is built lazily,
 * placed into a parent layout, and its load and click callbacks are forwarded to the shared
 * listener. The view is created on first access to banner, which in the shown code happens inside
 * addToParent, so onAdRequested fires there once per wrapper.
 */
package xyz.gl.animevsub.ads.startappwrapper

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.startapp.android.publish.ads.banner.Banner
import com.startapp.android.publish.ads.banner.BannerListener
import com.startapp.android.publish.ads.banner.Cover
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard
import xyz.gl.animevsub.ads.BannerWrapper
import xyz.gl.animevsub.ads.BannerWrapper.AdWrapperListener
import xyz.gl.animevsub.ads.BannerWrapper.BannerSize

class StartappBannerWrapper(
  context: Context,
  listener: AdWrapperListener,
  adSize: BannerSize
) : BannerWrapper(context, listener), BannerListener {
  private val tag = javaClass.simpleName
  /**
   * SMALL picks Banner and any other size picks Cover. The context cast throws ClassCastException
   * if the wrapper was not built with an Activity.
   */
  val banner: BannerStandard by lazy {
    val banner = if (adSize == BannerSize.SMALL) {
      Banner(context as Activity)
    } else {
      Cover(context as Activity)
    }

    banner.setBannerListener(this)
    this.listener.onAdRequested()
    banner
  }

  override fun onClick(view: View) {
    listener.onAdClicked()
  }

  override fun onAdClosed() {

  }

  override fun onFailedToReceiveAd(view: View) {
    listener.onAdFailedToLoad()
    Log.wtf(tag, "onFailedToReceiveAd: ")
  }

  override fun onReceiveAd(view: View) {
    listener.onAdLoaded()
    Log.wtf(tag, "onReceiveAd: ")
  }

  override fun onImpression(view: View?) {

  }

  override fun addToParent(parent: RelativeLayout) {
    val params = RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    params.addRule(RelativeLayout.CENTER_HORIZONTAL)
    banner.layoutParams = params
    // Clearing the parent first leaves this banner as its only child, so repeated calls do not
    // stack views.
    parent.removeAllViews()
    parent.addView(banner)
    banner.showBanner()
  }
}
