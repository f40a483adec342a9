// Stand-in for the Pangle SDK PAGNativeAdData: a blank ad (no texts, icon, logo or media).
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

public class PAGNativeAdData {
    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public PAGImageItem getIcon() {
        return null;
    }

    public View getMediaView() {
        return null;
    }
}
