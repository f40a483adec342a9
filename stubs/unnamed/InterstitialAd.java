// Stand-in for the Adfly ad SDK's InterstitialAd: loads or fails as standin.StandInAds says; a shown ad is blank.
package unnamed;

import standin.StandInAds;

public final class InterstitialAd extends BaseAd {
    private InterstitialAdListener listener;
    private boolean ready;

    private InterstitialAd() {
    }

    public static InterstitialAd newInstance(String adUnitId) {
        // The ad unit id is dropped here, so every unit behaves alike; in the SDK it names the
        // placement whose ads load.
        return new InterstitialAd();
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAd() {
        StandInAds.answer("adfly", () -> {
            ready = true;
            if (listener != null) listener.onAdLoadSuccess(this);
        }, () -> {
            if (listener != null) listener.onAdLoadFailure(this, new AdError("no fill"));
        });
    }

    public void show() {
        if (listener == null) return;
        if (!ready) {
            listener.onAdShowError(this, new AdError("not ready"));
            return;
        }
        ready = false;
        listener.onAdShowed(this);
        listener.onAdClosed(this);
    }

    @Override
    public void destroy() {
        listener = null;
        ready = false;
    }
}
