/*
 * An empty list reports a load failure. Otherwise it reports loaded, then binds the first ad, and
 * binding reports displayed.
 */
package xyz.gl.animevsub.ads.inhouse

import unnamed.InhouseAd

internal class InhouseAdsLoadedCallback(
    private val banner: InhouseBanner
) : (List<InhouseAd>) -> Unit {

    override fun invoke(list: List<InhouseAd>) {
        if (list.isEmpty()) {
            // Nothing to show
            banner.listener?.onAdLoadFailed()
        } else {
            banner.listener?.onAdLoaded()
            banner.bindAd(list.first())
        }

    }
}
