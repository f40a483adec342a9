// Stand-in for OneSignal's OSNotificationReceivedResult (OneSignal 3.x is not served by Maven Central).
package com.onesignal;

public class OSNotificationReceivedResult {
    public final OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
