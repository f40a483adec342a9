/*
 * Ad callback tied to one Splash and one AdRefresher, both supplied at construction and held in
 * public fields. Every FullscreenAd.Listener callback is native, from loaded and showed to
 * clicked, closed and rewarded, along with a, so none of its reactions has a Java body.
 */
package xyz.gl.animevsub.view;

import xyz.gl.animevsub.ads.AdRefresher;
import xyz.gl.animevsub.ads.FullscreenAd;

public final class SplashAdListener implements FullscreenAd.Listener {
    // Encoded string data.
    private static final short[] encodedStrings = {1168, 1171, 1167, 1154, 1168, 1163, 1246, 1247, 1264, 1237, 1277, 1246, 1232,
            1237, 1236, 1237};
    public Splash splash;
    public AdRefresher adRefresher;

    public SplashAdListener(Splash splash, AdRefresher adRefresher) {
        this.splash = splash;
        this.adRefresher = adRefresher;
    }

    public static native short[] _ۣۧۦ۟();

    @Override
    public native void a();

    @Override
    public native void onAdClicked();

    @Override
    public native void onAdClosed();

    @Override
    public native void onAdLoaded();

    @Override
    public native void onAdRewarded();

    @Override
    public native void onAdShowed();
}
