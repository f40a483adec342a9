/*
 * A Robolectric test of the wallpaper category screen. It sends a CatWallpaper in the intent,
 * waits for the first page of wallpapers, and scrolls to the end to trigger the next page. It then
 * opens the last wallpaper in DetailWallpaperActivity and checks its title. SiteServer is started
 * once for the class.
 */
package xyz.gl.animevsub.view.home.wallpaper;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SiteServer;
import xyz.gl.animevsub.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperByCatActivityTest {
    @BeforeClass
    public static void server() {
        SiteServer.start();
    }

    private static void waitForItems(RecyclerView list, int count) throws InterruptedException {
        // The loop polls at most 500 times, 10 ms apart, for roughly 5 seconds. On timeout it
        // returns silently and the assertions that follow fail instead.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void categoryListsItsWallpapersPageByPageAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperByCatActivity.class)
                .putExtra("cat_wallpaper", new CatWallpaper(1, "Landscapes", ""));
        WallpaperByCatActivity activity = Robolectric.buildActivity(WallpaperByCatActivity.class, intent).setup().get();
        assertEquals("Landscapes", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page is expected to hold 4 wallpapers.
        waitForItems(list, 4);

        // Reaching the end of the first page loads the second.
        list.scrollToPosition(3);
        // Plain 320 and 480 carry no mode bits, so they act as UNSPECIFIED specs. The layout binds
        // the rows near position 3, which triggers the next page load.
        list.measure(320, 480);
        list.layout(0, 0, 320, 480);
        waitForItems(list, 6);
        // The second page adds 2 wallpapers, for 6 in total.
        assertEquals(6, list.getAdapter().getItemCount());
        list.scrollToPosition(5);
        list.measure(320, 480);
        list.layout(0, 0, 320, 480);
        TextView last = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.wallpaperTitle);
        assertEquals("Harbour lights", last.getText().toString());

        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The intent sent by the row tap is passed to a new DetailWallpaperActivity, whose toolbar
        // must show the same title.
        DetailWallpaperActivity shown = Robolectric.buildActivity(DetailWallpaperActivity.class, detail).setup().get();
        assertEquals("Harbour lights", ((Toolbar) shown.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
