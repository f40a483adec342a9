// Stand-in for OneSignal's OSNotificationPayload (OneSignal 3.x is not served by Maven Central): read from the push JSON ("title", "alert", "custom": {"i": id, "a": additional data}).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;

    static OSNotificationPayload parse(JSONObject json) {
        OSNotificationPayload payload = new OSNotificationPayload();
        JSONObject custom = json.optJSONObject("custom");
        payload.notificationID = custom == null ? "" : custom.optString("i");
        payload.additionalData = custom == null ? null : custom.optJSONObject("a");
        payload.title = json.optString("title");
        payload.body = json.optString("alert");
        return payload;
    }
}
