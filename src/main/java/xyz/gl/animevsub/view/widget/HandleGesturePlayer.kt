package xyz.gl.animevsub.view.widget

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

/**
 * Turns touches on the player into taps and drags for its GestureListener: a sideways drag seeks,
 * an upright one sets the volume on the right half and the brightness on the left.
 */
class HandleGesturePlayer(@JvmField val context: Context, private val listener: GestureListener) :
    GestureDetector.SimpleOnGestureListener() {

    interface GestureListener {
        /** A single tap. */
        fun d()

        /** A double tap. */
        fun e()

        /** A sideways drag: the seek offset in ms and the drag in percent of the width. */
        fun b(time: Long, value: Int)

        /** The seek drag ended; value is the last percent given to b. */
        fun j(value: Int)

        /** One volume step up (1) or down (-1). */
        fun a(value: Int)

        /** One brightness step up (1) or down (-1). */
        fun h(value: Int)
    }

    /** Where the current touch went down. */
    @JvmField var x = 0f
    private var percent = 0
    private var mode = NONE
    private var steps = 0
    private var width = 1
    private var height = 1
    private val detector = GestureDetector(context, this)

    fun onTouch(view: View, event: MotionEvent): Boolean {
        width = view.width.coerceAtLeast(1)
        height = view.height.coerceAtLeast(1)
        detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (mode == SEEK) listener.j(percent)
            mode = NONE
        }
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        x = e.x
        percent = 0
        steps = 0
        mode = NONE
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        listener.d()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        listener.e()
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (mode == NONE) mode = if (abs(distanceX) > abs(distanceY)) SEEK else if (x > width / 2) VOLUME else BRIGHTNESS
        if (mode == SEEK) {
            percent = ((e2.x - x) * 100 / width).toInt()
            listener.b(percent * SEEK_RANGE_MS / 100, percent)
            return true
        }
        // One step for each fifteenth of the height dragged, upwards raising.
        val reached = ((e1?.y ?: e2.y) - e2.y).times(STEPS).div(height).toInt()
        while (steps != reached) {
            val step = if (reached > steps) 1 else -1
            steps += step
            if (mode == VOLUME) listener.a(step) else listener.h(step)
        }
        return true
    }

    companion object {
        /** A drag across the whole width seeks this far. */
        const val SEEK_RANGE_MS = 120_000L
        private const val STEPS = 15
        private const val NONE = 0
        private const val SEEK = 1
        private const val VOLUME = 2
        private const val BRIGHTNESS = 3
    }
}
