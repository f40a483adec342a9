/*
 * Turns ExoPlayer analytics events from the VideoView, registered in AnimePlayer.onCreate, into
 * activity actions. Errors move playback to the next link through S0. Buffering and the first
 * frame show or hide the spinner. A new video size sets the picture-in-picture ratio.
 */
package xyz.gl.animevsub.view

import android.os.Build
import android.util.Rational
import android.view.Surface
import android.view.View

import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.DefaultAnalyticsListener

class AnimePlayerEventListener(@JvmField var activity: AnimePlayer) : DefaultAnalyticsListener() {
    /**
     * Any player error counts as a failure of the current link, and S0 decides whether another
     * link is tried.
     */
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime?, error: ExoPlaybackException?) {
        activity.S0()
    }
    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime?, playWhenReady: Boolean, playbackState: Int) {
        // The spinner shows only while buffering. Ready, idle and ended all hide it.
        activity.r1().visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
    }
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime?, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Picture-in-picture takes the video's shape, within the 1:2.39 to 2.39:1 the system allows.
        val ratio = Rational(Math.round(width * pixelWidthHeightRatio), height)
        // Width times the pixel ratio gives the shown width: 1920x1080 with square pixels is about
        // 1.78, which is in range. 0.42 is about 1/2.39. A zero height gives an infinite or NaN
        // Rational, which is outside the range, so the earlier ratio is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ratio.toFloat() in 0.42f..2.39f) activity.pipParamsBuilder.setAspectRatio(ratio)
    }
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime?, surface: Surface?) {
        // The spinner is hidden once a picture is on screen, even if no buffering state change
        // arrived.
        activity.r1().visibility = View.GONE
    }

    companion object {
        // Encoded constant data.
        private val encodedStrings = shortArrayOf(2246, 2247, 2254, 2243, 2267, 2282, 2243, 2252, 2246, 2254, 2247, 2256)

        @JvmStatic external fun `_۟ۢۦۤۧ`(receiver: Any?): VideoView
        @JvmStatic external fun `_۟ۢۨۨ۟`(receiver: Any?): Long
        @JvmStatic external fun `_۟ۦۢۡۡ`(): ShortArray
        @JvmStatic external fun `ۦۢۡۧ`(receiver: Any?): Unit
    }
}
