/*
 * Shows or hides a set of views together and reads the state from the first view; each show()
 * cancels any pending hide and posts a new one on that view, so the controls vanish 3 s after the
 * last show. An empty set makes first() throw.
 */
package unnamed

import android.view.View

/** Shows the player's controls and hides them again after a while. */
class PlayerController(private vararg val views: View) {
    private val hide = Runnable { hide() }

    val isShowing: Boolean get() = views.first().visibility == View.VISIBLE

    fun show() {
        views.forEach { it.visibility = View.VISIBLE }
        views.first().removeCallbacks(hide)
        views.first().postDelayed(hide, HIDE_DELAY_MS)
    }

    fun hide() {
        views.first().removeCallbacks(hide)
        views.forEach { it.visibility = View.GONE }
    }

    fun toggle() = if (isShowing) hide() else show()

    companion object {
        const val HIDE_DELAY_MS = 3000L
    }
}
