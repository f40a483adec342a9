/*
 * Puts an in-house banner view into the parent in place of its children. It then reads the ad list
 * from the config on an io thread and passes it to InhouseAdsLoadedCallback on the main thread.
 * Any read or parse error is handed to InhouseAdsLoadErrorCallback and reported through
 * onAdLoadFailed, which lets XyzBanner try its next entry.
 */
package xyz.gl.animevsub.ads.inhouse

import android.content.Context
import android.widget.RelativeLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import unnamed.InhouseAd
import xyz.gl.animevsub.ads.BannerWrapper
import xyz.gl.animevsub.utils.AppConfig

/** The app's own banner; its ads are the config's "inhouse_ads" list. */
class InhouseBannerWrapper(
    context: Context,
    listener: AdWrapperListener,
    private val bannerListener: BannerWrapper.Listener
) : BannerWrapper(context, listener) {
    override fun addToParent(parent: RelativeLayout) {
        // The banner is in the layout before the ads are read, so it is already placed while the
        // read runs.
        val banner = InhouseBannerFactory(context, bannerListener).invoke()
        parent.removeAllViews()
        parent.addView(banner)
        val loaded = InhouseAdsLoadedCallback(banner)
        Observable.fromCallable { readAds() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded(it) }, { InhouseAdsLoadErrorCallback(it); bannerListener.onAdLoadFailed() })
    }

    private fun readAds(): List<InhouseAd> {
        val json = JSONArray(AppConfig.getString("inhouse_ads", "[]"))
        return (0 until json.length()).map {
            val ad = json.getJSONObject(it)
            // A missing title, cta or url throws and fails the whole list, while description and
            // icon may be absent.
            InhouseAd(ad.getString("title"), ad.optString("description"), ad.optString("icon"),
                ad.getString("cta"), ad.getString("url"))
        }
    }
}
