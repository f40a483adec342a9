// Stand-in for ExoPlayer 2.x's DefaultAnalyticsListener: an AnalyticsListener that ignores every event.
package com.google.android.exoplayer2.analytics;

public abstract class DefaultAnalyticsListener implements AnalyticsListener {
}
