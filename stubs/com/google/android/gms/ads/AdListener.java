// Stand-in for the Google Mobile Ads SDK (play-services-ads) AdListener: called members only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdImpression() {}

    public void onAdLeftApplication() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClicked() {}
}
