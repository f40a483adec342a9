/*
 * Checks that CommentActivity loads a comments page into its WebView for an anime with an id, and
 * loads nothing when the id is empty. open starts the activity with the anime as an extra.
 * waitForPage polls the WebView shadow for the last loadDataWithBaseURL call.
 */
package xyz.gl.animevsub.view;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.model.Anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private CommentActivity open(Anime anime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("anime", anime);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /**
     * Tries up to 200 times with a 10 ms sleep, roughly two seconds, idling the main looper each
     * round. It returns null when no page was ever loaded, and the empty-id test relies on that.
     */
    private static ShadowWebView.LoadDataWithBaseURL waitForPage(WebView webView) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadDataWithBaseURL();
    }

    @Test
    public void commentsPageHoldsTheAnimeThread() throws Exception {
        Anime anime = new Anime("one-piece", "One Piece", "", "", "", false, xyz.gl.animevsub.model.AnimeSource.MYANIMELIST,
                new java.util.ArrayList<>(), "", null, "", false);
        CommentActivity activity = open(anime);
        ShadowWebView.LoadDataWithBaseURL page = waitForPage(activity.findViewById(R.id.webView));
        // The thread address ends in the Java hashCode of the anime id, computed here the same way
        // the activity must compute it.
        assertTrue(page.data.contains("data-href=\"http://site.example/" + "one-piece".hashCode() + "\""));
        // No {id} placeholder may remain anywhere in the loaded page.
        assertTrue(!page.data.contains("{id}"));
        assertEquals("One Piece", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void animeWithoutIdLoadsNothing() throws Exception {
        Anime anime = new Anime("", "No id", "", "", "", false, xyz.gl.animevsub.model.AnimeSource.MYANIMELIST,
                new java.util.ArrayList<>(), "", null, "", false);
        CommentActivity activity = open(anime);
        // With an empty id, no page is loaded at all within the two-second wait.
        assertNull(waitForPage(activity.findViewById(R.id.webView)));
    }
}
