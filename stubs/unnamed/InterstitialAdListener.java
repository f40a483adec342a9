// Stand-in for the Adfly ad SDK's InterstitialAdListener (named here as the app's imports name it).
package unnamed;

public interface InterstitialAdListener {
    void onAdLoadSuccess(BaseAd ad);

    void onAdLoadFailure(BaseAd ad, AdError error);

    void onAdShowed(BaseAd ad);

    void onAdShowError(BaseAd ad, AdError error);

    void onAdClosed(BaseAd ad);

    void onAdClick(BaseAd ad);
}
