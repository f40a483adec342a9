// Stand-in for ExoPlayer 2.x's Player (com.google.android.exoplayer2): the playback states only.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
}
