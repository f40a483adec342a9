/*
 * Runs each host provider once per parameter row against pages served by SiteServer and compares
 * what it hands the callback with an expected string. A row holds the test name, a lambda that
 * calls one provider with a fixed URL and the label Server, and the expected links. Those links
 * are written as url, a space and the quality, with a bar between them. await starts the provider
 * and pumps the main looper until the first list arrives or about ten seconds pass, then waits a
 * little longer so that a second list fails the test. An expected value ending in a slash is
 * matched as the prefix of a single link.
 */
package xyz.gl.animevsub.api.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import standin.SiteServer;
import unnamed.LinkCallback;
import xyz.gl.animevsub.model.LinkPlay;

/** Each host's player page or API, through its provider, down to the playable links. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ProvidersTest {
    /**
     * Every link must come back with this label, which checks that each provider passes the
     * caller's label through.
     */
    private static final String LABEL = "Server";

    /**
     * name = {0} turns each row's first element, such as page parse, into the test's displayed
     * name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> hosts() {
        // Where a row expects two links, the lower quality comes first; the order of links is part
        // of what is compared.
        return Arrays.asList(new Object[][]{
                {"page parse", (Consumer<LinkCallback>) cb -> Mp4Upload.INSTANCE.parseLink("https://www.mp4upload.com/embed-naruto-2.html", LABEL, 720, cb),
                        "https://www.mp4upload.com/dl/naruto-2_720p.mp4 720"},
                {"page parse, two hops", (Consumer<LinkCallback>) cb -> Letsupload.INSTANCE.parseLinks("https://letsupload.co/naruto-2", LABEL, cb),
                        "https://letsupload.co/dl/naruto-2_720p.mp4 720"},
                {"form post", (Consumer<LinkCallback>) cb -> Racaty.INSTANCE.parseLinks("https://racaty.net/naruto-2", LABEL, cb),
                        "https://racaty.net/dl/naruto-2_720p.mp4 720"},
                {"json api", (Consumer<LinkCallback>) cb -> Linkbox.INSTANCE.parseLinks("https://www.linkbox.to/file/evangelion-1", LABEL, cb),
                        "https://www.linkbox.to/dl/evangelion-1_480p.mp4 480|https://www.linkbox.to/dl/evangelion-1_720p.mp4 720"},
                {"stream map", (Consumer<LinkCallback>) cb -> GoogleDrive.INSTANCE.parseVideos("https://drive.google.com/uc?id=evangelion-2&export=download", LABEL, cb),
                        "https://drive.google.com/dl/evangelion-2_480p.mp4 480|https://drive.google.com/dl/evangelion-2_720p.mp4 720"},
                {"packed script", (Consumer<LinkCallback>) cb -> PlayerDrive.INSTANCE.parseLinks("https://playerdrive.com/embed/naruto-3", LABEL, "", cb),
                        "https://playerdrive.com/dl/naruto-3_480p.mp4 480|https://playerdrive.com/dl/naruto-3_720p.mp4 720"},
                {"packed script in base64", (Consumer<LinkCallback>) cb -> Myplayersku.INSTANCE.parseLinks("https://mynimekus3.myplayersku.com/embed/naruto-3", LABEL, "", cb),
                        "https://mynimekus3.myplayersku.com/dl/naruto-3_480p.mp4 480|https://mynimekus3.myplayersku.com/dl/naruto-3_720p.mp4 720"},
                {"aes payload", (Consumer<LinkCallback>) cb -> Gdriveplayer.INSTANCE.parseLinks("https://gdriveplayer.co/embed/naruto-4", LABEL, "", cb),
                        "https://gdriveplayer.co/dl/naruto-4_480p.mp4 480|https://gdriveplayer.co/dl/naruto-4_720p.mp4 720"},
                {"packed hls", (Consumer<LinkCallback>) cb -> Movhide.INSTANCE.parseLink(new LinkPlay("https://movhide.pro/e/naruto-1", LABEL, 720, 0, "", "", "", "", "", "", true, "", "mp4", null, false, new ArrayList<>()), cb),
                        "https://movhide.pro/hls/naruto-1/480/index.m3u8 480|https://movhide.pro/hls/naruto-1/720/index.m3u8 720"},
                {"packed hls, resolution last", (Consumer<LinkCallback>) cb -> Movhide.INSTANCE.parseLink(new LinkPlay("https://moonmov.pro/e/naruto-2", LABEL, 720, 0, "", "", "", "", "", "", true, "", "mp4", null, false, new ArrayList<>()), cb),
                        "https://moonmov.pro/hls/naruto-2/480/index.m3u8 480|https://moonmov.pro/hls/naruto-2/720/index.m3u8 720"},
                {"packed hls, second host", (Consumer<LinkCallback>) cb -> Moonmov.INSTANCE.parseLink(new LinkPlay("https://moonmov.pro/e/naruto-1", LABEL, 720, 0, "", "", "", "", "", "", true, "", "mp4", null, false, new ArrayList<>()), cb),
                        "https://moonmov.pro/hls/naruto-1/480/index.m3u8 480|https://moonmov.pro/hls/naruto-1/720/index.m3u8 720"},
                {"source element", (Consumer<LinkCallback>) cb -> Krakenfiles.INSTANCE.parseLinks("https://krakenfiles.com/view/naruto-1/file.html", LABEL, 720, cb),
                        "https://krakenfiles.com/dl/naruto-1_720p.mp4 720"},
                {"script evaluated", (Consumer<LinkCallback>) cb -> ZippyShare.INSTANCE.parseLinks("https://www.zippyshare.com/v/naruto-1/file.html", LABEL, 720, cb),
                        "https://www.zippyshare.com/d/naruto-1/"},
                {"size checked", (Consumer<LinkCallback>) cb -> Pixeldrain.INSTANCE.parseLinks("https://pixeldrain.com/u/naruto-1", LABEL, 720, cb),
                        "https://pixeldrain.com/api/file/naruto-1?download= 720"},
        });
    }

    private final Consumer<LinkCallback> resolve;
    private final String expected;

    /**
     * kind only feeds the displayed test name, so the constructor does not keep it.
     */
    public ProvidersTest(String kind, Consumer<LinkCallback> resolve, String expected) {
        this.resolve = resolve;
        this.expected = expected;
    }

    @Before
    public void startHosts() {
        SiteServer.start();
    }

    /** Runs the provider and waits for the first list it hands to the callback, which must be its only one. */
    static List<LinkPlay> await(Consumer<LinkCallback> resolve) throws InterruptedException {
        List<List<LinkPlay>> lists = new ArrayList<>();
        resolve.accept(lists::add);
        // At most 1000 rounds of 10 ms, about ten seconds, ending early once the first list is in.
        for (int i = 0; i < 1000 && lists.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The extra pause and idle give a second list time to land, so the size check below
        // catches a provider that calls back twice.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("one list only", lists.size() <= 1);
        // Null when nothing arrived, which makes the loop in resolvesThePlayableLinks throw.
        return lists.isEmpty() ? null : lists.get(0);
    }

    @Test
    public void resolvesThePlayableLinks() throws InterruptedException {
        List<String> got = new ArrayList<>();
        for (LinkPlay link : await(resolve)) {
            assertEquals(LABEL, link.getLabel());
            got.add(link.getLink() + " " + link.getQuality());
        }
        // A trailing slash, as in the script evaluated row, marks a prefix: there must be exactly
        // one link, and its url plus quality must start with it.
        if (expected.endsWith("/")) {
            assertEquals(1, got.size());
            assertEquals(true, got.get(0).startsWith(expected));
        } else {
            assertEquals(expected, String.join("|", got));
        }
    }
}
