/*
 * Checks Loader.Companion.loadLinks for episode 2 of an anime: which sources it asks, how embeds
 * become files, and what reaches the callback. setUp starts SiteServer, empties the loader's cache
 * and resolves "naruto" through OtakudesuLoader, so each test starts with an anime whose episodes
 * are filled in. load collects every list the callback receives while pumping the main looper,
 * where the results are delivered. It keeps listening for two seconds after the expected count
 * arrives, so a late extra list fails the count.
 */
package xyz.gl.animevsub.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import io.paperdb.Paper;
import io.reactivex.disposables.CompositeDisposable;
import standin.SiteServer;
import unnamed.OtakudesuLoader;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.LinkPlay;
import xyz.gl.animevsub.utils.AppConfig;

/** Loader.loadLinks: which sources it asks, and what reaches the callback from each kind of list. */
@RunWith(RobolectricTestRunner.class)
public class LoadLinksTest {
    /**
     * The file the shared mp4upload embed resolves to; counting it shows whether that embed was
     * resolved in a given call.
     */
    private static final String RESOLVED = "https://www.mp4upload.com/dl/naruto-2_720p.mp4";
    private Anime anime;

    @Before
    public void setUp() {
        SiteServer.start();
        // Without this, an embed resolved in an earlier test would count as seen and its file
        // would not come back here.
        Loader.Companion.clearCache();
        anime = resolve("naruto");
    }

    private static Anime resolve(String keyword) {
        OtakudesuLoader loader = new OtakudesuLoader();
        // Blocks on each step and takes the first search hit, then fills in the episode list that
        // loadLinks indexes into.
        Anime anime = loader.resolveAnimeAsync(loader.search(keyword, "").blockingFirst().get(0)).blockingFirst();
        anime.setEpisodes(new ArrayList<>(loader.loadEpisodesAsync(anime).blockingFirst()));
        return anime;
    }

    /** The links of episode 2, once `lists` lists have arrived and nothing more came for a while. */
    private List<LinkPlay> load(int lists) throws InterruptedException {
        List<List<LinkPlay>> got = Collections.synchronizedList(new ArrayList<>());
        // Index 1 is the second episode.
        Loader.Companion.loadLinks(RuntimeEnvironment.getApplication(), anime, 1, got::add);
        long quietUntil = Long.MAX_VALUE;
        // Stops at whichever comes first: sixty seconds overall, or two quiet seconds after the
        // expected count; with lists = 2 arriving at 1.0s and 1.5s, the loop ends near 3.5s.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < Math.min(end, quietUntil); ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (quietUntil == Long.MAX_VALUE && got.size() >= lists) quietUntil = System.currentTimeMillis() + 2000;
            Thread.sleep(20);
        }
        // An exact count, so a list beyond `lists` that lands during the quiet window fails here.
        assertEquals(lists, got.size());
        List<LinkPlay> links = new ArrayList<>();
        for (List<LinkPlay> list : got) links.addAll(list);
        return links;
    }

    private static Set<String> hosts(List<LinkPlay> links) {
        Set<String> hosts = new TreeSet<>();
        // A sorted set, so repeated hosts collapse and the order of arrival does not matter.
        for (LinkPlay link : links) hosts.add(URI.create(link.getLink()).getHost());
        return hosts;
    }

    private static long count(List<LinkPlay> links, String url) {
        return links.stream().filter(it -> it.getLink().equals(url)).count();
    }

    @Test
    public void ownSourceOnlyPassesFilesOnAndResolvesTheEmbed() throws InterruptedException {
        // Two lists arrive: the site's own files and the file its embed resolves to, and no embed
        // link itself is passed on.
        List<LinkPlay> links = load(2);
        assertEquals(Set.of("otakudesu.biz.id", "www.mp4upload.com"), hosts(links));
        assertEquals(1, count(links, "https://otakudesu.biz.id/video/naruto/2/720.mp4"));
        assertEquals(1, count(links, RESOLVED));
        for (LinkPlay link : links) assertFalse(link.isEmbed());
    }

    @Test
    public void otherSourcesAreAskedLessTheDisabledOnesAndASeenEmbedOnce() throws InterruptedException {
        // All three settings take part: the remote flag, the user's switch stored in Paper, and
        // the disabled list; the next test shows the remote flag alone is not enough.
        AppConfig.putString("can_load_other_sources", "true");
        Paper.book().write("other_sources_enabled", true);
        AppConfig.putString("disabled_sources", "SAMEHADAKU,ANOBOY");
        // a list of files from each source asked, and the one embed they share resolved once
        List<LinkPlay> links = load(Loader.Companion.getSupportedSources().size() - 2 + 1);
        Set<String> hosts = hosts(links);
        // The host set is the failure message, so a miss shows which hosts did come back.
        assertTrue(hosts.toString(), hosts.contains("kokoholicapp.xyz"));
        assertFalse(hosts.contains("samehadaku.vip"));
        assertFalse(hosts.contains("anoboy.best"));
        assertEquals(1, count(links, RESOLVED));
    }

    @Test
    public void otherSourcesStayOutWhenSwitchedOffInSettings() throws InterruptedException {
        AppConfig.putString("can_load_other_sources", "true");
        // Only the remote flag is on here; without the stored switch the result is the same two
        // hosts as the site alone.
        assertEquals(Set.of("otakudesu.biz.id", "www.mp4upload.com"), hosts(load(2)));
    }

    @Test
    public void anEmbedSeenBeforeIsResolvedAgainOnlyAfterClearCache() throws InterruptedException {
        load(2);
        // The second call gets only the files list, because the embed has been seen and is not
        // resolved again.
        List<LinkPlay> again = load(1);
        assertEquals(0, count(again, RESOLVED));
        Loader.Companion.clearCache();
        assertEquals(1, count(load(2), RESOLVED));
    }

    @Test
    public void noLinksReachTheCallbackOnceTheBagIsDisposed() throws InterruptedException {
        List<List<LinkPlay>> got = Collections.synchronizedList(new ArrayList<>());
        // loadLinks returns the bag holding its subscriptions, and disposing it is how a caller
        // cancels the load.
        CompositeDisposable bag = Loader.Companion.loadLinks(RuntimeEnvironment.getApplication(), anime, 1, got::add);
        // the files arrive with the embed, which goes to its file host; the bag goes before the host answers
        while (got.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        bag.dispose();
        // Pumps the looper for three seconds so a result still in flight would have time to land.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        // Only the files list made it through; the embed's resolved file was cut off by the
        // dispose.
        assertEquals(1, got.size());
        assertEquals(0, count(got.get(0), RESOLVED));
    }

    @Test
    public void aStreamsbEmbedGivesItsPlaylists() throws InterruptedException {
        // For this anime, episode 2 comes back as three lists, one of which holds the streamsb
        // playlist.
        anime = resolve("hunter");
        assertEquals(1, count(load(3), "https://streamsb.net/hls/hunter-x-hunter-2011-2/720/index.m3u8"));
    }
}
