/*
 * Feeds push payloads to CustomNotificationService through the json_payload extra and counts the
 * notifications that end up posted.
 */
package xyz.gl.animevsub.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomNotificationServiceTest {
    private int shownAfter(String json) {
        // create followed by startCommand runs the service the way the system would for a single
        // start request.
        Robolectric.buildService(CustomNotificationService.class, new Intent().putExtra("json_payload", json)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is cumulative within a test, because posted notifications are not cleared
        // between calls.
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void configUpdatePushStaysHidden() {
        assertEquals(0, shownAfter("{\"title\":\"\",\"alert\":\"\",\"custom\":{\"i\":\"1\",\"a\":{\"action\":\"update_config\"}}}"));
    }

    @Test
    public void otherPushesAreShown() {
        // A plain push with no additional data is shown.
        assertEquals(1, shownAfter("{\"title\":\"New\",\"alert\":\"Episode 5 is out\",\"custom\":{\"i\":\"2\"}}"));
        // Additional data without an action is shown too.
        assertEquals(2, shownAfter("{\"title\":\"Hi\",\"alert\":\"Hello\",\"custom\":{\"i\":\"3\",\"a\":{\"anime\":\"naruto\"}}}"));
    }
}
