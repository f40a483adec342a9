/*
 * Follows the episode drawer that AnimePlayer registers it on in onCreate. Only opening does
 * anything: the player controls are hidden and the episode list scrolls to the episode playing.
 * Sliding, closing and state changes are ignored.
 */
package xyz.gl.animevsub.view

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import xyz.gl.animevsub.R

class AnimePlayerDrawerListener(@JvmField var activity: AnimePlayer) : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    /** The open drawer shows the episode playing. */
    override fun onDrawerOpened(drawerView: View) {
        activity.controller.hide()
        // Even in a long list, the current episode is in view when the drawer opens.
        drawerView.findViewById<RecyclerView>(R.id.episodeList).scrollToPosition(activity.episodeIndex)
    }

    override fun onDrawerClosed(drawerView: View) {
    }
    override fun onDrawerStateChanged(newState: Int) {
    }

    companion object {
        // Encoded constant data.
        private val encodedStrings = shortArrayOf(1546, 1610, 832, 833, 840, 837, 861, 876, 837, 842, 832, 840, 833, 854,
                1266, 1202, 2294, 2295, 2302, 2291, 2283, 2266, 2291, 2300, 2294, 2302, 2295, 2272, 1031, 1095)

        @JvmStatic external fun `_۟۟ۧۧۡ`(receiver: Any?): Unit
        @JvmStatic external fun `_ۣ۟ۧۢۤ`(): ShortArray
        @JvmStatic external fun `_ۨۦۣۨ`(receiver: Any?, value: Any?): Unit
    }
}
