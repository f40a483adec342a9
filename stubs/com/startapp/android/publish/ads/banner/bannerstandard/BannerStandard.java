// Stand-in for the StartApp SDK BannerStandard: loads or fails as standin.StandInAds says; the banner is blank.
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.app.Activity;
import android.widget.FrameLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

import standin.StandInAds;

public class BannerStandard extends FrameLayout {
    private BannerListener listener;

    public BannerStandard(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void showBanner() {
        // Loads no content and never fires onClick or onAdClosed, unlike the SDK's banner.
        StandInAds.answer("startapp", () -> {
            if (listener == null) return;
            listener.onReceiveAd(this);
            listener.onImpression(this);
        }, () -> {
            if (listener != null) listener.onFailedToReceiveAd(this);
        });
    }
}
