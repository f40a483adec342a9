// Stand-in for the AppLovin MAX SDK MaxNativeAdView: a blank ad with no template children.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }

    public View getMainView() {
        return null;
    }

    public TextView getTitleTextView() {
        return null;
    }

    public TextView getBodyTextView() {
        return null;
    }

    public TextView getAdvertiserTextView() {
        return null;
    }

    public Button getCallToActionButton() {
        return null;
    }
}
