/*
 * Checks how a finished download becomes a notification, using Robolectric's DownloadManager.
 * finishDownload enqueues a request for an episode file, sets its status on the shadow request and
 * broadcasts ACTION_DOWNLOAD_COMPLETE with its id. It then idles the main looper so the receiver
 * has run before the test looks at notifications.
 */
package xyz.gl.animevsub.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished download, as the system announces it, becomes the app's notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCompletedReceiverTest {
    /** Enqueues episode n's download, gives it the status and announces its end as the system does. */
    private static long finishDownload(Context context, int episode, int status) {
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("https://www.mp4upload.com/dl/naruto-" + episode + "_720p.mp4"))
                .setTitle("Naruto").setDescription("Episode " + episode + " - 720p"));
        // Sets the status that a query for this id will report, so each test decides whether the
        // download succeeded or failed.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(status);

        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void completedDownloadIsNotifiedWithTitleAndDescription() {
        Context context = RuntimeEnvironment.getApplication();
        long id = finishDownload(context, 1, DownloadManager.STATUS_SUCCESSFUL);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the download id cast to int, so that id is the key used
        // to look it up.
        Notification notification = shadowOf(notifications).getNotification((int) id);
        assertEquals("Download completed", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        // The big text is the request's title and description joined by a dash.
        assertEquals("Naruto - Episode 1 - 720p", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void failedDownloadIsNotNotifiedAsDone() {
        Context context = RuntimeEnvironment.getApplication();
        finishDownload(context, 2, DownloadManager.STATUS_FAILED);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A failed status leaves no notification at all.
        assertEquals(0, shadowOf(notifications).size());
    }
}
