/*
 * Robolectric tests of the search screen, covering its keyword history and its tabbed results.
 * Keywords live in the shared DataManager, and every test starts with the history emptied. Search
 * results load off the main thread, so the tests wait on the pager through ScreenTests.waitFor
 * before reading tabs or tapping a result row.
 */
package xyz.gl.animevsub.view;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.SiteServer;
import unnamed.DataManager;
import xyz.gl.animevsub.model.Anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.gl.animevsub.view.ScreenTests.clickRow;
import static xyz.gl.animevsub.view.ScreenTests.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * One DataManager is used by all tests in the class, so clearHistory must empty the history
     * before each one.
     */
    private final DataManager data = DataManager.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void clearHistory() {
        // Each stored keyword is removed one at a time, leaving getKeywords empty.
        for (String keyword : data.getKeywords()) data.removeKeyword(keyword);
    }

    @Test
    public void deletingAKeywordRemovesItFromHistory() {
        data.addKeyword("one piece");
        data.addKeyword("naruto");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = activity.getResultList();
        // A spec of 0 is UNSPECIFIED mode with size 0. Together with the 1000×1000 layout, this
        // lets the rows be bound so that a holder can be fetched.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        assertEquals(2, history.getAdapter().getItemCount());

        SearchActivity.ResultAdapter.ResultViewHolder row = (SearchActivity.ResultAdapter.ResultViewHolder) history.findViewHolderForAdapterPosition(0);
        // "naruto" was added last but sits at position 0, so the history is expected to list the
        // newest keyword first.
        assertEquals("naruto", row.getTitleText().getText().toString());
        row.getDeleteButton().performClick();

        // The delete button must remove the keyword from both the store and the adapter. Both are
        // checked.
        assertEquals(Arrays.asList("one piece"), data.getKeywords());
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void searchShowsATabPerSourceWithItsCountAndOpensAResult() {
        // SiteServer is started before the activity so that it is running when the search below
        // loads its results.
        SiteServer.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.getSearchInput().setText("naruto");
        // Sending IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        activity.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results arrive from background work. The wait lasts until the pager holds at least two
        // source pages.
        waitFor(() -> activity.getPager().getAdapter().getCount() >= 2);

        assertEquals(Arrays.asList("naruto"), data.getKeywords());
        assertEquals(View.VISIBLE, activity.getPager().getVisibility());
        // The second tab's badge is expected to carry that source's result count, which is 1 here.
        assertEquals(1, activity.getFilterTabs().getTabAt(1).getBadge().getNumber());
        assertTrue(activity.getPager().getAdapter().getPageTitle(0).length() > 0);

        // The first page's view exists only after its fragment is created, so the test waits for
        // it before tapping row 0.
        SearchResultFragment page = (SearchResultFragment) ((SearchActivity.TabPagerAdapter) activity.getPager().getAdapter()).pageList.get(0);
        waitFor(() -> page.getView() != null);
        clickRow(page.getView().findViewById(xyz.gl.animevsub.R.id.animeList), 0);
        Anime opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("anime");
        assertEquals("Naruto", opened.getTitle());
    }

    @Test
    public void blankSearchStoresNothingAndKeepsTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Text made only of spaces counts as blank. The checks below expect no keyword to be
        // stored and the history to stay on screen.
        activity.getSearchInput().setText("   ");
        activity.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Any work the search action posted runs here, before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(data.getKeywords().isEmpty());
        assertEquals(View.VISIBLE, activity.getResultList().getVisibility());
        assertEquals(View.GONE, activity.getPager().getVisibility());
        assertEquals(0, activity.getPager().getAdapter().getCount());
    }
}
