// Stand-in for the StartApp SDK Cover (large banner).
package com.startapp.android.publish.ads.banner;

import android.app.Activity;

import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;

public class Cover extends BannerStandard {
    public Cover(Activity activity) {
        super(activity);
    }
}
