// Stand-in for ExoPlayer 2.x's AnalyticsListener (2.9 to 2.11 signatures), the events the player reports.
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface AnalyticsListener {
    /**
     * Carries two fields only; the real EventTime also holds the timeline, window index and media
     * period.
     */
    final class EventTime {
        public final long realtimeMs;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {}

    default void onPlayerError(EventTime eventTime, ExoPlaybackException error) {}

    default void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

    default void onRenderedFirstFrame(EventTime eventTime, Surface surface) {}
}
