// Stand-in for the AppLovin MAX SDK MaxNativeAdLoader: loads or fails as standin.StandInAds says; the ad is blank.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import standin.StandInAds;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.answer("max", () -> {
            if (listener != null) listener.onNativeAdLoaded(new MaxNativeAdView(context), () -> adUnitId);
        }, () -> {
            if (listener != null) listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
                public int getCode() {
                    return 204;
                }

                public String getMessage() {
                    return "No fill";
                }
            });
        });
    }

    /**
     * This stub does nothing here, whereas AppLovin's destroy releases the loaded native ad.
     */
    public void destroy(MaxAd ad) {
    }
}
