// Stand-in for the Pangle SDK PAGNativeAd: loads or fails as standin.StandInAds says; the ad is blank.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.StandInAds;

public class PAGNativeAd {
    private final PAGNativeAdData data = new PAGNativeAdData();

    public static void loadAd(String adUnitId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        StandInAds.answer("pangle", () -> listener.onAdLoaded(new PAGNativeAd()), () -> listener.onError(20001, "no fill"));
    }

    public PAGNativeAdData getNativeAdData() {
        return data;
    }

    /** Registering shows the ad; a tap on a clickable view is a click. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        for (View view : clickableViews) view.setOnClickListener(v -> listener.onAdClicked());
        listener.onAdShowed();
    }
}
