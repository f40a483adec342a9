// Stand-in for the Google Mobile Ads SDK (play-services-ads) MobileAds: called members only.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd();
        return rewardedVideoAd;
    }
}
