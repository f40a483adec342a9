package xyz.gl.animevsub.view.widget

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

/** Turns touches on the player into taps and seek drags for its GestureListener. */
class HandleGesturePlayer(@JvmField val context: Context, private val listener: GestureListener) :
    GestureDetector.SimpleOnGestureListener() {

    interface GestureListener {
        /** A single tap. */
        fun d()

        /** A double tap. */
        fun e()

        /** A sideways drag: the seek offset in ms and the drag in percent of the width. */
        fun b(time: Long, value: Int)

        /** The drag ended; value is the last percent given to b. */
        fun j(value: Int)
    }

    /** Where the current touch went down. */
    @JvmField var x = 0f
    private var percent = 0
    private var seeking = false
    private var width = 1
    private val detector = GestureDetector(context, this)

    fun onTouch(view: View, event: MotionEvent): Boolean {
        width = view.width.coerceAtLeast(1)
        detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (seeking) listener.j(percent)
            seeking = false
        }
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        x = e.x
        percent = 0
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
        if (!seeking && abs(distanceX) <= abs(distanceY)) return false
        seeking = true
        percent = ((e2.x - x) * 100 / width).toInt()
        listener.b(percent * SEEK_RANGE_MS / 100, percent)
        return true
    }

    companion object {
        /** A drag across the whole width seeks this far. */
        const val SEEK_RANGE_MS = 120_000L
    }
}
