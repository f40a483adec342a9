/*
 * Tests DownloaderActivity, which lists an episode's download links with their sizes and hands the
 * picked link to DownloadManager. It reuses AnimePlayerTest's naruto and waitFor, and before each
 * test starts SiteServer and clears the Loader cache. A local rows helper reads one text view from
 * each row after laying the list out. The tests follow a chosen link into a download request, feed
 * extra link batches through onLinks, and check that storage permission is requested before any
 * request is queued.
 */
package xyz.gl.animevsub.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

import standin.SiteServer;
import xyz.gl.animevsub.R;
import xyz.gl.animevsub.api.Loader;
import xyz.gl.animevsub.model.LinkPlay;

/** The downloader, fed by the anoboy stand-in's episode pages and the file hosts behind them. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {
    @Before
    public void startSites() {
        SiteServer.start();
        // The loader remembers extracted embeds for the whole process, which outlives one test.
        Loader.Companion.clearCache();
    }

    /**
     * Uses the same layout-then-read steps as AnimePlayerTest.rows, but the text view id is a
     * parameter, so separate calls read titles and sizes from the same rows.
     */
    static List<String> rows(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    @Test
    public void downloadsTheChosenLinkWithItsHeadersAndSwitchesEpisode() throws Exception {
        // Granting storage permission up front lets a row click queue a download straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloaderActivity.class)
                .putExtra("anime", AnimePlayerTest.naruto("1", "2"));
        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        assertTrue(AnimePlayerTest.waitFor(() -> list.getAdapter().getItemCount() > 0));
        // The site's own files are under a megabyte, so only the file host's link stays.
        assertEquals(List.of("720p - [ANB]"), rows(list, R.id.title));
        assertEquals(List.of("150 MB"), rows(list, R.id.value));
        assertEquals("Episode 1", activity.getSupportActionBar().getSubtitle().toString());

        list.getChildAt(0).performClick();
        // getRequest(0) is the first request queued since the activity started.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("https://www.mp4upload.com/dl/naruto-1_720p.mp4", request.getUri().toString());
        // Only the value of the first header is checked: the embed page for episode 1.
        assertEquals("https://www.mp4upload.com/embed-naruto-1.html", request.getRequestHeaders().get(0).second);
        assertEquals("Naruto", request.getTitle().toString());
        // The description joins the episode subtitle and the quality, as in "Episode 1 - 720p".
        assertEquals("Episode 1 - 720p", request.getDescription().toString());

        RecyclerView episodes = activity.findViewById(R.id.episodeList);
        // The returned texts are ignored; the call only lays out the episode list so its second
        // row exists.
        rows(episodes, R.id.title);
        episodes.getChildAt(1).performClick();
        // Clicking row 1 picks episode 2, and the link list fills again for it.
        assertTrue(AnimePlayerTest.waitFor(() -> list.getAdapter().getItemCount() > 0));
        assertEquals("Episode 2", activity.getSupportActionBar().getSubtitle().toString());
        list.getChildAt(0).performClick();
        // The new download becomes the second request, at index 1.
        assertEquals("https://www.mp4upload.com/dl/naruto-2_720p.mp4", shadowOf(downloads.getRequest(1)).getUri().toString());
    }

    @Test
    public void batchesMergeSortedWithSizesAndNoRepeats() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloaderActivity.class)
                .putExtra("anime", AnimePlayerTest.naruto("1"));
        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits for the site's single link first, so the batch below is merged into a list that is
        // already filled.
        assertTrue(AnimePlayerTest.waitFor(() -> list.getAdapter().getItemCount() == 1));
        String file = "https://www.rapidvideo.com/dl/naruto-1_";
        // One extra batch holds the 480p file twice. The repeat is dropped, leaving 3 rows: the
        // existing 720p link, then the new 720p and 480p links, highest quality first.
        activity.onLinks(List.of(link(file + "480p.mp4", 480), link(file + "720p.mp4", 720), link(file + "480p.mp4", 480)));
        assertTrue(AnimePlayerTest.waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(List.of("720p - [ANB]", "720p - Rapid", "480p - Rapid"), rows(list, R.id.title));
        assertEquals(List.of("150 MB", "150 MB", "80 MB"), rows(list, R.id.value));
    }

    @Test
    public void storagePermissionIsAskedBeforeDownloading() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloaderActivity.class)
                .putExtra("anime", AnimePlayerTest.naruto("1"));
        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits for the one site link, without storage permission granted.
        assertTrue(AnimePlayerTest.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The list is laid out so the row can be clicked.
        rows(list, R.id.title);
        list.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));

        // Denying the permission queues no request and shows a dialog instead.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, downloads.getRequestCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Granted later, in the system's settings: the next pick downloads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is now held, so the same click queues exactly one request.
        list.getChildAt(0).performClick();
        assertEquals(1, downloads.getRequestCount());
    }

    /**
     * Builds a link named Rapid with the given url and quality. The row title joins the two, so
     * quality 720 is shown as "720p - Rapid".
     */
    static LinkPlay link(String url, int quality) {
        return new LinkPlay(url, "Rapid", quality, 0, "", "", "", "", "", "", false, "", "mp4", null, false, new ArrayList<>());
    }
}
