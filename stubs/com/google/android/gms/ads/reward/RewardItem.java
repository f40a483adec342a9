// Stand-in for the Google Mobile Ads SDK (play-services-ads) RewardItem: called members only.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
