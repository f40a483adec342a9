package xyz.gl.animevsub.view

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

/**
 * Callbacks arrive on the UI thread. Reading this listener's activity field keeps the activity
 * reachable for as long as the drawer holds the listener.
 */
class AnimePlayerDrawerListener(@JvmField var activity: AnimePlayer) : DrawerLayout.DrawerListener {
    /**
     * slideOffset runs from 0 (fully closed) to 1 (fully open).
     */
    override external fun onDrawerSlide(drawerView: View, slideOffset: Float): Unit
    override external fun onDrawerOpened(drawerView: View): Unit
    override external fun onDrawerClosed(drawerView: View): Unit
    /**
     * newState is DrawerLayout.STATE_IDLE, STATE_DRAGGING or STATE_SETTLING.
     */
    override external fun onDrawerStateChanged(newState: Int): Unit

    companion object {
        // Encoded constant data.
        private val encodedStrings = shortArrayOf(1546, 1610, 832, 833, 840, 837, 861, 876, 837, 842, 832, 840, 833, 854,
                1266, 1202, 2294, 2295, 2302, 2291, 2283, 2266, 2291, 2300, 2294, 2302, 2295, 2272, 1031, 1095)

        @JvmStatic external fun `_۟۟ۧۧۡ`(receiver: Any?): Unit
        @JvmStatic external fun `_ۣ۟ۧۢۤ`(): ShortArray
        @JvmStatic external fun `_ۨۦۣۨ`(receiver: Any?, value: Any?): Unit
    }
}
