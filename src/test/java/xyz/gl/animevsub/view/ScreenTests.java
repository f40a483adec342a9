/*
 * Helpers shared by the screen tests. One polls a condition while draining the main looper, so
 * that results posted from background threads get applied. The other lays out a RecyclerView and
 * taps one of its rows.
 */
package xyz.gl.animevsub.view;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waits for work on background threads to reach the screen, and taps list rows. */
final class ScreenTests {
    private ScreenTests() {
    }

    static void waitFor(BooleanSupplier condition) {
        // The wait is limited to 20 seconds. After that the calling test fails instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs the tasks that background threads posted to the main looper. The condition can
            // only change once those tasks run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void clickRow(RecyclerView list, int position) {
        // Rows are bound only after measure and layout. An unbound position gives a null holder,
        // so the tap would throw. A 1080×1920 exact size gives room for the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
