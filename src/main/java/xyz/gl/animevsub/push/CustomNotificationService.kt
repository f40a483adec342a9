/*
 * Claims a OneSignal notification by returning true only when its additional data has action
 * "update_config"; a null result, missing data or any other action returns false.
 */
package xyz.gl.animevsub.push

import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult

class CustomNotificationService : NotificationExtenderService() {
  override fun onNotificationProcessing(receivedResult: OSNotificationReceivedResult?): Boolean =
      (receivedResult != null &&
          receivedResult.payload.additionalData?.optString("action") == "update_config")
}
