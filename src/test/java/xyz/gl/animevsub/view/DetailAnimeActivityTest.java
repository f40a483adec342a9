/*
 * Tests DetailAnimeActivity on pages fetched after SiteServer starts. open builds the activity for
 * an anime id, and openLoaded also waits until loading ends and T0 holds text. Tests then follow
 * taps from the detail screen into EpisodesActivity, AnimePlayer and AnimeByCategoryActivity by
 * replaying each started intent. The failure cases check the visibility of i1 and h1 after
 * loading, and that retry starts loading again.
 */
package xyz.gl.animevsub.view;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.SiteServer;
import unnamed.AppPreferences;
import unnamed.DataManager;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.model.Category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.gl.animevsub.view.ScreenTests.clickRow;
import static xyz.gl.animevsub.view.ScreenTests.waitFor;

@RunWith(RobolectricTestRunner.class)
public class DetailAnimeActivityTest {
    @Before
    public void startSites() {
        SiteServer.start();
    }

    private static DetailAnimeActivity open(String id) {
        // Only the id varies, and it is the page address. Title and source are fixed, so later
        // assertions can expect "Naruto".
        Anime anime = new Anime(id, "Naruto", "", "", "", false, AnimeSource.OTAKUDESU, new ArrayList<>(), "Naruto", null, "", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAnimeActivity.class).putExtra("anime", anime);
        return Robolectric.buildActivity(DetailAnimeActivity.class, intent).setup().get();
    }

    private static DetailAnimeActivity openLoaded() {
        DetailAnimeActivity activity = open("https://otakudesu.biz.id/anime/naruto/");
        // isLoading being false is not enough on its own; the wait also needs T0 to hold text
        // before the assertions read the page.
        waitFor(() -> !activity.isLoading && activity.T0().getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheAnimeFromItsSiteAndTogglesFavourite() {
        DetailAnimeActivity activity = openLoaded();
        assertEquals("2002", activity.p1().getText().toString());
        assertTrue(activity.V0().getText().toString().startsWith("A young ninja"));
        assertEquals(4, activity.a1().getAdapter().getItemCount());
        assertEquals("Action, Adventure", activity.T0().getText().toString());

        DataManager data = DataManager.getInstance(activity);
        // The first click stores the anime under its page id; the second click removes it again.
        activity.P0().performClick();
        assertEquals("https://otakudesu.biz.id/anime/naruto/", data.getFavourites().get(0).getId());
        activity.P0().performClick();
        assertFalse(data.isFavourite(activity.anime));
    }

    @Test
    public void episodeListTapStartsThePlayerAtThatEpisode() {
        DetailAnimeActivity activity = openLoaded();
        activity.binding.moreEpisodes.performClick();
        // moreEpisodes starts EpisodesActivity, and that intent is replayed to build the list
        // screen.
        Intent episodes = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpisodesActivity.class.getName(), episodes.getComponent().getClassName());

        EpisodesActivity list = Robolectric.buildActivity(EpisodesActivity.class, episodes).setup().get();
        clickRow(list.findViewById(xyz.gl.animevsub.R.id.episodesView), 2);
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(AnimePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("Naruto", ((Anime) player.getParcelableExtra("anime")).getTitle());
        // Clicking row 2 must reach the player as index 2 with the same anime; -1 marks a missing
        // extra.
        assertEquals(2, player.getIntExtra("index", -1));
    }

    @Test
    public void categoryOpensTheListOfItsAnime() {
        AnimeSource current = AppPreferences.getCurrentSource();
        AppPreferences.setCurrentSource(AnimeSource.OTAKUDESU);
        // finally restores the previous source even when openCategory throws, so later tests see
        // the source they started with.
        try {
            openCategory();
        } finally {
            AppPreferences.setCurrentSource(current);
        }
    }

    private static void openCategory() {
        DetailAnimeActivity activity = openLoaded();
        Spanned categories = (Spanned) activity.T0().getText();
        // The first CategorySpan is clicked directly, and it is expected to lead to Action.
        DetailAnimeActivity.CategorySpan span = categories.getSpans(0, categories.length(), DetailAnimeActivity.CategorySpan.class)[0];
        span.onClick(activity.T0());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Action", ((Category) intent.getParcelableExtra("category")).getTitle());

        AnimeByCategoryActivity byCategory = Robolectric.buildActivity(AnimeByCategoryActivity.class, intent).setup().get();
        RecyclerView list = byCategory.findViewById(xyz.gl.animevsub.R.id.animeList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        Anime first = shadowOf(byCategory).getNextStartedActivity().getParcelableExtra("anime");
        // Either title is accepted, so the order of the listing is not checked.
        assertTrue(first.getTitle(), first.getTitle().equals("Naruto") || first.getTitle().equals("Hunter x Hunter"));
    }

    @Test
    public void unreachableSiteShowsRetryWhichLoadsAgain() {
        // Port 1 on the loopback address is expected to refuse the connection, so the fetch fails
        // quickly.
        DetailAnimeActivity activity = open("http://127.0.0.1:1/anime/naruto/");
        waitFor(() -> !activity.isLoading);
        assertEquals(View.VISIBLE, activity.i1().getVisibility());
        assertEquals(View.GONE, activity.h1().getVisibility());

        activity.binding.retry.performClick();
        // Retry sets isLoading straight away, before the second attempt fails again.
        assertTrue(activity.isLoading);
        waitFor(() -> !activity.isLoading);
        assertEquals(View.VISIBLE, activity.i1().getVisibility());
    }

    @Test
    public void goneAnimePageShowsRetry() {
        // A page that does not exist ends in the same retry state as an unreachable host.
        DetailAnimeActivity activity = open("https://otakudesu.biz.id/anime/gone/");
        waitFor(() -> !activity.isLoading);
        assertEquals(View.VISIBLE, activity.i1().getVisibility());
    }
}
