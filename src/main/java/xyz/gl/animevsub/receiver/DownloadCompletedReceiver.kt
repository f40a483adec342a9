/*
 * Reacts to a download-finished broadcast by looking up that download in the system
 * DownloadManager. If the download succeeded, it posts a notification showing the download's title
 * and description, and tapping it opens MainActivity. onReceive drives the whole flow and calls
 * createDownloadChannel each time before building the notification, because a notification posted
 * to a channel needs that channel to exist first.
 */
package xyz.gl.animevsub.receiver

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import xyz.gl.animevsub.R
import xyz.gl.animevsub.view.home.MainActivity

class DownloadCompletedReceiver : BroadcastReceiver() {

    /**
     * Creating a channel whose id already exists does not add a second one, so calling this on
     * every broadcast leaves a single download channel.
     */
    fun createDownloadChannel(context: Context) {
        val channel = NotificationChannel(
            context.getString(R.string.id_channel_download),
            context.getString(R.string.title_channel_download),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationService =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationService.createNotificationChannel(channel)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && context != null) {
            // A missing extra gives 0, which is still used as the filter, so an id with no
            // matching download gives an empty cursor and nothing is shown.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            val downloadService =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            val cursor = downloadService.query(query)
            // The cursor holds at most one row because it is filtered by a single id, and with no
            // rows the method only closes the cursor.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                    // A failed download sends the same broadcast; it gets no 'done' notification.
                    cursor.close()
                    return
                }
                val title =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE))
                val description =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION))
                createDownloadChannel(context)
                // The download id, cut down to Int, is used as both the PendingIntent request code
                // and the notification id, so each download gets its own entry and a repeat
                // broadcast for the same id replaces it; for example, id 42 gives notification 42.
                val builder =
                    NotificationCompat.Builder(
                        context,
                        context.getString(R.string.id_channel_download)
                    )
                .setAutoCancel(true)
                        .setColorized(true)
                        .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_done_white_24dp)
                        .setStyle(
                            NotificationCompat.BigTextStyle()
                                .setBigContentTitle(context.getString(R.string.download_done))
                                .bigText("$title - $description")
                        )
                        .setContentIntent(
                            PendingIntent.getActivity(
                                context,
                                downloadId.toInt(),
                                Intent(context, MainActivity::class.java),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                    PendingIntent.FLAG_IMMUTABLE
                                else
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                val notificationService =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationService.notify(downloadId.toInt(), builder.build())
            }
            // This close covers both the empty-cursor path and the posted-notification path, while
            // the failed-status path closes the cursor before it returns.
            cursor.close()
        }
    }

}
