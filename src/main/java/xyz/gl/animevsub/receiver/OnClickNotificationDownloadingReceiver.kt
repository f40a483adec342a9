/*
 * Answers a broadcast by opening the system downloads screen. A null context or intent does
 * nothing, and a failed launch is only logged.
 */
package xyz.gl.animevsub.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.Logger

class OnClickNotificationDownloadingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }

        try {
            context.startActivity(Intent("android.intent.action.VIEW_DOWNLOADS").apply {
                // A receiver's context has no activity task, so the launch needs NEW_TASK.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
