/*
 * Drives AnimePlayer through Robolectric on episode pages that the Loader fetches after SiteServer
 * starts. start builds the activity from an Anime and an episode index. waitFor pumps the main
 * looper until playback or another condition holds. rows lays out a dialog list and reads its row
 * titles. The helpers are static and package-visible because DownloaderActivityTest reuses naruto
 * and waitFor.
 */
package xyz.gl.animevsub.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SiteServer;
import unnamed.DataManager;
import xyz.gl.animevsub.R;
import xyz.gl.animevsub.api.Loader;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.model.Episode;

/** The player, fed by the anoboy stand-in's episode pages and the file hosts behind them. */
@RunWith(RobolectricTestRunner.class)
public class AnimePlayerTest {
    /**
     * Every anime id, episode page and expected video address below is built on this base URL.
     */
    private static final String SITE = "https://anoboy.best/";

    @Before
    public void startSites() {
        SiteServer.start();
        // The loader remembers extracted embeds for the whole process, which outlives one test.
        Loader.Companion.clearCache();
    }

    /**
     * Episode ids and links both become SITE + "naruto-episode-<n>/". For example, naruto("1",
     * "2") gives two episodes ending in naruto-episode-1/ and naruto-episode-2/.
     */
    static Anime naruto(String... episodes) {
        Anime anime = new Anime(SITE + "naruto/", "Naruto", "", "", "", false, AnimeSource.ANOBOY, new ArrayList<>(), "Naruto", null, "", false);
        for (String e : episodes) anime.getEpisodes().add(new Episode(SITE + "naruto-episode-" + e + "/", e, SITE + "naruto-episode-" + e + "/", new ArrayList<>(), null, null));
        return anime;
    }

    /**
     * The index extra picks which entry of the anime's episode list plays first. setup runs the
     * activity through create, start and resume before returning it.
     */
    static AnimePlayer start(Anime anime, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnimePlayer.class)
                .putExtra("anime", anime).putExtra("index", index);
        return Robolectric.buildActivity(AnimePlayer.class, intent).setup().get();
    }

    /**
     * Polls up to 300 times with a 20 ms sleep each, roughly six seconds, idling the main looper
     * every round so callbacks from background loads are delivered. It returns the condition's
     * final value instead of failing, so callers can assert true or false.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    static List<String> rows(RecyclerView list) {
        // Robolectric draws nothing, and a RecyclerView creates child rows only once it is
        // measured and laid out; the 1000x3000 area gives the rows room to become children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> texts = new ArrayList<>();
        // md_title is the title view inside each MaterialDialogs list row.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        return texts;
    }

    @Test
    public void playsTheChosenQualityWithItsHeadersAndMovesOn() throws Exception {
        AnimePlayer player = start(naruto("1", "2"), 0);
        VideoView video = player.findViewById(R.id.videoView);
        assertTrue(waitFor(video::isPlaying));
        assertEquals("Naruto", player.getSupportActionBar().getTitle().toString());
        assertEquals("Episode 1", player.getSupportActionBar().getSubtitle().toString());
        // Without a choice from the user, playback begins at 720p, the first quality listed.
        assertEquals(SITE + "video/naruto/1/720.mp4", video.getVideoUri().toString());

        player.findViewById(R.id.quality).performClick();
        // Idling lets the dialog show, so it can be fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog);
        List<String> qualities = rows(list);
        assertEquals("720p - [ANB]", qualities.get(0));
        assertTrue(qualities.contains("480p - [ANB]"));
        // The 480p row is clicked by its position in the laid-out list.
        list.getChildAt(qualities.indexOf("480p - [ANB]")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SITE + "video/naruto/1/480.mp4", video.getVideoUri().toString());
        DefaultHttpDataSourceFactory source = (DefaultHttpDataSourceFactory) video.getMediaSource().getDataSourceFactory();
        // The media source built for the chosen link must send the episode page as its Referer
        // header.
        assertEquals(SITE + "naruto-episode-1/", source.getDefaultRequestProperties().getSnapshot().get("Referer"));
        assertTrue(waitFor(video::isPlaying));

        // The end of the episode plays the next one, at the quality chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(video.getDuration()));
        assertEquals("Episode 2", player.getSupportActionBar().getSubtitle().toString());
        // Episode 2 must keep the 480p quality chosen for episode 1.
        assertTrue(waitFor(() -> video.isPlaying() && video.getVideoUri().toString().endsWith("/2/480.mp4")));
        // Next is disabled on episode 2, the last of this two-episode list.
        assertFalse(player.findViewById(R.id.next).isEnabled());
        // The last played value is stored under the anime id and holds the episode page URL.
        assertEquals(SITE + "naruto-episode-2/", DataManager.getInstance(player).getLastPlayed(SITE + "naruto/"));
    }

    @Test
    public void drawerPicksAnEpisode() throws Exception {
        // Starts at index 2, the third episode. Clicking the drawer's first row must then switch
        // back to episode 1 at the default 720p.
        AnimePlayer player = start(naruto("1", "2", "3"), 2);
        VideoView video = player.findViewById(R.id.videoView);
        assertTrue(waitFor(video::isPlaying));
        RecyclerView episodes = player.findViewById(R.id.episodeList);
        // The drawer list is laid out so its first row exists as a child that can be clicked.
        episodes.measure(0, 0);
        episodes.layout(0, 0, 500, 2000);
        episodes.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Episode 1", player.getSupportActionBar().getSubtitle().toString());
        assertTrue(waitFor(() -> video.isPlaying() && video.getVideoUri().toString().endsWith("/1/720.mp4")));
    }

    @Test
    public void episodeWithoutLinksKeepsLoading() throws Exception {
        AnimePlayer player = start(naruto("9"), 0);
        VideoView video = player.findViewById(R.id.videoView);
        // Episode 9 yields no links, so playback never starts within waitFor's six seconds. The
        // progress bar stays visible and no message is shown.
        assertFalse(waitFor(video::isPlaying));
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.message).getVisibility());
    }
}
