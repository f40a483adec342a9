// Stand-in for the Facebook Audience Network SDK NativeAdBase: loads or fails as standin.StandInAds says; the ad is blank.
package com.facebook.ads;

import android.view.View;

import java.util.List;

import standin.StandInAds;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag { NONE, ALL }

    public interface NativeLoadAdConfig {
    }

    public interface NativeAdLoadConfigBuilder {
        NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener);

        NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag);

        NativeLoadAdConfig build();
    }

    private NativeAdListener listener;
    private boolean loaded;

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder() {
            public NativeAdLoadConfigBuilder withAdListener(NativeAdListener l) {
                listener = l;
                return this;
            }

            // Ignored, whereas the real SDK uses the flag to choose which media it caches.
            public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
                return this;
            }

            public NativeLoadAdConfig build() {
                return new NativeLoadAdConfig() {};
            }
        };
    }

    public void loadAd(NativeLoadAdConfig config) {
        StandInAds.answer("facebook", () -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        }, () -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public void unregisterView() {
    }

    protected void registered(List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this);
            });
        }
        // Reports the impression at once on registration, whereas the real SDK logs it only when
        // the ad is shown on screen.
        if (loaded && listener != null) listener.onLoggingImpression(this);
    }
}
