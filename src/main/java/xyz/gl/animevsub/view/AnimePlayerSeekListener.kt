package xyz.gl.animevsub.view

import android.widget.SeekBar

import com.devbrackets.android.exomedia.ui.widget.VideoView

class AnimePlayerSeekListener(@JvmField var activity: AnimePlayer) : SeekBar.OnSeekBarChangeListener {
    /**
     * fromUser is false for programmatic setProgress calls, which separates drags from progress
     * updates driven by the player.
     */
    override external fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean): Unit
    /**
     * This call and onStopTrackingTouch bracket one user drag of the thumb.
     */
    override external fun onStartTrackingTouch(seekBar: SeekBar?): Unit
    override external fun onStopTrackingTouch(seekBar: SeekBar?): Unit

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
