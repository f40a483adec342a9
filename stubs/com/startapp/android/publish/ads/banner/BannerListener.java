// Stand-in for the StartApp SDK BannerListener.
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onImpression(View view);

    void onClick(View view);

    void onAdClosed();
}
