// Stand-in for the StartApp SDK VideoListener.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
