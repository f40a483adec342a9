/*
 * Handles drags on the player's seek bar. While the thumb is held, the tick is stopped so that r2
 * does not move it under the finger, and the clock follows the thumb instead. On release the video
 * seeks to the thumb's position and r2 restarts the tick.
 */
package xyz.gl.animevsub.view

import android.widget.SeekBar

import com.devbrackets.android.exomedia.ui.widget.VideoView

class AnimePlayerSeekListener(@JvmField var activity: AnimePlayer) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only changes made by the user update the clock here. The progress that r2 sets is
        // skipped.
        if (fromUser) activity.A1().text = activity.l1(progress.toLong())
    }
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.playerHandler.removeMessages(0)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Progress is in ms because onPrepared sets max to the duration in ms, so it can be passed
        // straight to seekTo.
        activity.B1().seekTo(seekBar!!.progress.toLong())
        activity.r2()
    }

    companion object {
        // Encoded constant data.
        private val encodedStrings = shortArrayOf(1178, 1179, 1170, 1183, 1159, 1206, 1183, 1168, 1178, 1170, 1179, 1164,
                2678, 2679, 2686, 2675, 2667, 2650, 2675, 2684, 2678, 2686, 2679, 2656)

        @JvmStatic external fun `_۟ۤۡۢۡ`(): ShortArray
        @JvmStatic external fun `_۟ۧۤۤۤ`(receiver: Any?): VideoView
        @JvmStatic external fun `_ۤۧۨۦ`(receiver: Any?): Unit
        @JvmStatic external fun `_ۧۦ۠ۧ`(receiver: Any?, time: Long): Unit
    }
}
