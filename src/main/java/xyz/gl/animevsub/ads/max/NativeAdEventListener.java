/*
 * Receives MAX loader callbacks for one MaxNativeWrapper. A successful load stores the new view,
 * destroys the previous ad through the loader, records the new ad and calls showNativeAd. Load
 * failures and clicks are forwarded to the wrapper's NativeAdCallback.
 */
package xyz.gl.animevsub.ads.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Passes MAX loader callbacks into the wrapper's state and on to its NativeAdCallback.
 */
public final class NativeAdEventListener extends MaxNativeAdListener {
    private final MaxNativeWrapper wrapper;
    private final MaxNativeAdLoader loader;

    public NativeAdEventListener(MaxNativeWrapper wrapper, MaxNativeAdLoader loader) {
        this.wrapper = wrapper;
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);

        // The view is stored before showNativeAd runs, because that method and applyColors read it
        // from this field.
        wrapper.nativeAdView = nativeAdView;
        // Clean up any pre-existing native ad.
        if (wrapper.ad != null) {
            // The old ad is destroyed through the same loader before the reference to it is
            // replaced.
            loader.destroy(wrapper.ad);
        }

        wrapper.ad = ad;

        // Add ad view to view.
        wrapper.showNativeAd();
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        super.onNativeAdLoadFailed(adUnitId, error);

        // Only the failure itself is passed on; the ad unit id and the error are not forwarded.
        wrapper.adListener.onAdLoadFailed();
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        super.onNativeAdClicked(ad);

        // The clicked ad is not passed on; the callback receives only the event.
        wrapper.adListener.onAdClicked();
    }
}
