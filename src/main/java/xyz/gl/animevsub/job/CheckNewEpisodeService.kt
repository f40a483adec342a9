/*
 * A service whose only member, onBind, throws NotImplementedError when called.
 */
package xyz.gl.animevsub.job

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CheckNewEpisodeService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        TODO("not implemented")
    }
}
