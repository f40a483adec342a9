// Stand-in for the Facebook Audience Network SDK AdOptionsView: blank.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
