// Stand-in for the Google Mobile Ads SDK (play-services-ads) InterstitialAd: loads or fails as standin.StandInAds says.
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInAds;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        StandInAds.answer("admob", () -> {
            loaded = true;
            listener.onAdLoaded();
        }, () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    /** A blank ad: opened and, with nothing to watch, closed again. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdImpression();
        listener.onAdClosed();
    }
}
