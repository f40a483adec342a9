// Stand-in for the StartApp SDK StartAppAd: loads or fails as standin.StandInAds says; a shown ad is blank.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import standin.StandInAds;

public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC, REWARDED_VIDEO }

    private AdMode mode = AdMode.AUTOMATIC;
    private VideoListener videoListener;
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd(AdEventListener listener) {
        loadAd(AdMode.AUTOMATIC, listener);
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        StandInAds.answer("startapp", () -> {
            ready = true;
            listener.onReceiveAd(this);
        }, () -> listener.onFailedToReceiveAd(this));
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            listener.adNotDisplayed(this);
            return false;
        }
        ready = false;
        // Every callback fires at once here; the SDK calls adHidden and onVideoCompleted only
        // after the user closes or finishes the ad.
        listener.adDisplayed(this);
        if (mode == AdMode.REWARDED_VIDEO && videoListener != null) videoListener.onVideoCompleted();
        listener.adHidden(this);
        return true;
    }

    public void close() {
        ready = false;
    }
}
