/*
 * Handles the favourite action broadcast from the suggestion notification by marking the parcelled
 * anime as a favourite. A null context, a null intent or a missing extra leaves the data
 * unchanged.
 */
package xyz.gl.animevsub.job

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.DataManager
import xyz.gl.animevsub.model.Anime

class FavouriteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && context != null) {
            val anime = intent.getParcelableExtra<Anime>("anime")
            anime?.apply {
                DataManager.getInstance(context).setFavourite(this, true)
            }
        }
    }
}
