// Stand-in for ExoMedia 4.x's VideoView (com.devbrackets.android:exomedia): no renderer; it opens the media source's data, reports prepared or the error, and plays the clock.
// Playing reports the first rendered frame (with no surface); never a video size, as it decodes no picture to know one.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * With no decoder here, the stream stands for its own length: one byte read is one millisecond of
 * playing time. Results of the background read arrive on the main looper.
 */
public class VideoView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::onEnded;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private AnalyticsListener analyticsListener;
    private Uri videoUri;
    private MediaSource mediaSource;
    private int generation;
    private long duration;
    private long position;
    private long startedAt;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    /** The source last handed over (the stand-in keeps it where the real view hands it to ExoPlayer). */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setVideoURI(Uri uri, MediaSource source) {
        stopPlayback();
        videoUri = uri;
        mediaSource = source;
        if (source == null) return;
        final int current = generation;
        state(Player.STATE_BUFFERING);
        // ExoPlayer reports ready after buffering part of the stream. This stub reads the whole
        // stream on its own thread before reporting prepared.
        new Thread(() -> {
            long length = 0;
            IOException failure = null;
            DataSource dataSource = source.getDataSourceFactory().createDataSource();
            try {
                dataSource.open(new DataSpec(uri));
                byte[] buffer = new byte[8192];
                int n;
                while ((n = dataSource.read(buffer, 0, buffer.length)) != -1) length += n;
            } catch (IOException e) {
                failure = e;
            } finally {
                try { dataSource.close(); } catch (IOException ignored) { }
            }
            final long read = length;
            final IOException error = failure;
            main.post(() -> {
                // Results from a load that stopPlayback or a later setVideoURI has replaced are
                // dropped, because each of those raises the generation.
                if (current != generation) return;
                if (error != null) {
                    state(Player.STATE_IDLE);
                    if (analyticsListener != null) {
                        analyticsListener.onPlayerError(eventTime(), ExoPlaybackException.createForSource(error));
                    }
                    return;
                }
                duration = read;
                prepared = true;
                state(Player.STATE_READY);
                if (preparedListener != null) preparedListener.onPrepared();
            });
        }).start();
    }

    public void start() {
        if (!prepared || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        main.postDelayed(complete, Math.max(0, duration - position));
        if (rendered) return;
        rendered = true;
        if (analyticsListener != null) analyticsListener.onRenderedFirstFrame(eventTime(), null);
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        main.removeCallbacks(complete);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long milliseconds) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(milliseconds, duration));
        if (wasPlaying) start();
    }

    public long getCurrentPosition() {
        if (!playing) return position;
        return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
    }

    public long getDuration() {
        return duration;
    }

    public void stopPlayback() {
        generation++;
        main.removeCallbacks(complete);
        playing = false;
        prepared = false;
        rendered = false;
        position = 0;
        duration = 0;
    }

    /**
     * In this stub release only resets the playback state, whereas ExoMedia's release also frees
     * the underlying player.
     */
    public void release() {
        stopPlayback();
    }

    private void onEnded() {
        position = duration;
        playing = false;
        state(Player.STATE_ENDED);
        if (completionListener != null) completionListener.onCompletion();
    }

    private void state(int playbackState) {
        if (analyticsListener != null) analyticsListener.onPlayerStateChanged(eventTime(), playing, playbackState);
    }

    private AnalyticsListener.EventTime eventTime() {
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), getCurrentPosition());
    }
}
