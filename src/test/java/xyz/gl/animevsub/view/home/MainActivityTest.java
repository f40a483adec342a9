/*
 * Robolectric tests of MainActivity's bottom tabs: home list, rank, favourites and settings. The
 * main looper runs PAUSED and SiteServer is started before each test. Each test drives the screen
 * by clicking tab views and then running idle, which advances the looper clock while background
 * loads post their results. Each tab's shown content is read as the text of its visible TextViews,
 * one per line, and compared with the expected titles or messages.
 */
package xyz.gl.animevsub.view.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;
import standin.SiteServer;
import unnamed.AccountPrefs;
import unnamed.AppPreferences;
import unnamed.DataManager;
import unnamed.NotificationSettings;
import xyz.gl.animevsub.R;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.view.DetailAnimeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {
    // Paper keeps its books across tests, so each test starts from empty ones.
    @Before
    public void clearStore() {
        // The default and "data" Paper books are emptied, so favourites, sign-in state and the
        // source do not carry over between tests.
        Paper.book().destroy();
        Paper.book("data").destroy();
        SiteServer.start();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // There are 20 rounds, each advancing the main looper 100 ms and sleeping 20 ms of real
        // time. That gives 2 simulated seconds, plus time for background threads to post their
        // results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree, so hidden
        // children never show up in the text.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each visible TextView adds its text and a newline in depth-first order. A tab whose only
        // visible text is "Naruto" therefore reads "Naruto\n".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void click(MainActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        idle();
    }

    // Robolectric's ViewAnimator shadow keeps its own displayed child, so the title switcher's
    // text is not read here; each tab is read from its content.
    private static String content(MainActivity activity) {
        return text(activity.findViewById(R.id.content));
    }

    @Test
    public void homeTabListsTheCurrentSourceAnime() {
        AppPreferences.setCurrentSource(AnimeSource.ANOBOY);
        MainActivity activity = start();
        // The home tab is the one with id tab_movie.
        assertEquals(R.id.tab_movie, activity.getBottomBar().getCurrentTabId());
        // The content is passed as the failure message, so a failed check shows what the tab
        // displayed.
        assertTrue(content(activity), content(activity).contains("Naruto\n"));
        RecyclerView list = activity.findViewById(R.id.animeList);
        // The first laid-out row is expected to open "Hunter x Hunter", even though "Naruto" also
        // appears in the list.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailAnimeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Hunter x Hunter", detail.<Anime>getParcelableExtra("anime").getTitle());
    }

    @Test
    public void rankTabShowsOnlyForASignedInUserWithNickname() {
        // Without a saved email the rank tab is GONE. A second activity is started only after the
        // email and the nickname_changed flag are written.
        assertEquals(View.GONE, start().findViewById(R.id.tab_rank).getVisibility());
        AccountPrefs.saveEmail("user@example.com");
        Paper.book().write("nickname_changed", true);
        MainActivity activity = start();
        click(activity, R.id.tab_rank);
        assertTrue(content(activity), content(activity).contains("Naruto\n"));
    }

    @Test
    public void favouritesTabListsTheFavourites() {
        MainActivity activity = start();
        click(activity, R.id.tab_favorites);
        // With empty stores the favourites tab shows exactly this message and no other visible
        // text.
        assertEquals("No favourite anime yet.\n", content(activity));
        DataManager.getInstance(activity).setFavourite(new Anime("n1", "Naruto", "", "", "", false, AnimeSource.ANOBOY,
                new ArrayList<>(), "Naruto", null, "", false), true);
        // Leaving the tab and returning reloads the favourites. The test relies on that reload,
        // not on a live update.
        click(activity, R.id.tab_settings);
        click(activity, R.id.tab_favorites);
        assertEquals("Naruto\n", content(activity));
    }

    @Test
    public void settingsTabWritesTheSettingsAndRestartsOnSourceChange() {
        MainActivity activity = start();
        click(activity, R.id.tab_settings);
        Switch notification = activity.findViewById(R.id.notificationSwitch);
        // With the stores emptied, notifications are expected to start switched on.
        assertTrue(notification.isChecked());
        notification.performClick();
        assertFalse(NotificationSettings.isEnabled(activity));
        Spinner source = activity.findViewById(R.id.sourceSpinner);
        // The spinner is selected by the enum ordinal, which assumes its entries follow
        // AnimeSource's order. The idle call lets the selection listener run.
        source.setSelection(AnimeSource.ANOBOY.ordinal());
        idle();
        assertEquals(AnimeSource.ANOBOY, AppPreferences.getCurrentSource());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // getIntExtra defaults to 0, so a missing start_tab extra would also fail this check.
        assertEquals(3, restart.getIntExtra("start_tab", 0));
        assertTrue(activity.isFinishing());
    }
}
