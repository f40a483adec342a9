// Stand-in for OneSignal's NotificationExtenderService (OneSignal 3.x is not served by Maven Central): a push arrives as an intent whose "json_payload" extra holds the push JSON.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    private static final String CHANNEL = "onesignal_default";

    /** True keeps the push from being shown. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra("json_payload");
        if (json != null) {
            try {
                // Runs on the main thread here; OneSignal calls onNotificationProcessing on a
                // background thread.
                OSNotificationReceivedResult result = new OSNotificationReceivedResult(OSNotificationPayload.parse(new JSONObject(json)));
                if (!onNotificationProcessing(result)) display(result.payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void display(OSNotificationPayload payload) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Only title and body on one fixed channel, where OneSignal also applies the payload's
        // icons, sound and buttons.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true)
                .build();
        manager.notify(payload.notificationID.hashCode(), notification);
    }
}
