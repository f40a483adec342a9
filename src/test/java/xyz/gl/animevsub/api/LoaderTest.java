/*
 * Runs each loader family from search to links against SiteServer, then checks how OtakudesuLoader
 * matches an anime from another source by title, year, movie flag and episode name. searchToLinks
 * asserts each step on the first search hit and returns the links of the last episode. linksFor
 * builds a one-episode MYANIMELIST anime and keeps only the non-embed links, with scheme, host and
 * the video segment stripped, so the expected paths read the same whichever host served them.
 */
package xyz.gl.animevsub.api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.SiteServer;
import unnamed.AnimegoLoader;
import unnamed.OtakudesuLoader;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.model.Episode;
import xyz.gl.animevsub.model.LinkPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each loader family through the stand-in sites, and the rules that match an anime across sites. */
@RunWith(RobolectricTestRunner.class)
public class LoaderTest {
    @Before
    public void startSites() {
        SiteServer.start();
    }

    /** Searches, resolves the first hit, lists its episodes and returns the links of the last one. */
    private static List<LinkPlay> searchToLinks(Loader loader, String keyword, String title, String year, int episodes) {
        List<Anime> found = loader.search(keyword, "").blockingFirst();
        assertEquals(title, found.get(0).getTitle());
        Anime anime = loader.resolveAnimeAsync(found.get(0)).blockingFirst();
        assertEquals(year, anime.getYear());
        anime.setEpisodes(new ArrayList<>(loader.loadEpisodesAsync(anime).blockingFirst()));
        assertEquals(episodes, anime.getEpisodes().size());
        List<LinkPlay> links = new ArrayList<>();
        // loadEpisodeLinks emits several lists; toList gathers them so they are flattened in the
        // order they were emitted.
        for (List<LinkPlay> list : loader.loadEpisodeLinks(anime, episodes - 1).toList().blockingGet()) links.addAll(list);
        return links;
    }

    @Test
    public void themeSiteSearchesResolvesAndListsEpisodeLinks() {
        List<LinkPlay> links = searchToLinks(new OtakudesuLoader(), "naruto", "Naruto", "2002", 4);
        // The first link is the 480p file, the second is the 720p one and the third is an embed.
        assertTrue(links.get(0).getLink(), links.get(0).getLink().matches("https://otakudesu.biz.id/video/naruto/4/480.mp4"));
        assertEquals(720, links.get(1).getQuality());
        assertTrue(links.get(2).isEmbed());
    }

    @Test
    public void apiSiteSearchesResolvesAndListsEpisodeLinks() {
        List<LinkPlay> links = searchToLinks(new AnimegoLoader(), "kimi no", "Kimi no Na wa", "2016", 1);
        // For a movie, the episode segment of the path reads Movie.
        assertEquals("http://kokoholicapp.xyz/video/kimi-no-na-wa/Movie/720.mp4", links.get(1).getLink());
        assertEquals("[AG]", links.get(1).getLabel());
    }

    /** Links of episode `name` that another loader finds for a raw anime of another source. */
    private static List<String> linksFor(String title, boolean movie, String year, String name) {
        Anime raw = new Anime("raw", title, "", "", year, movie, AnimeSource.MYANIMELIST, new ArrayList<>(), title, null, "", false);
        raw.getEpisodes().add(new Episode("e", name, "", new ArrayList<>(), null, null));
        List<String> links = new ArrayList<>();
        // Index 0 is the single episode added above.
        for (List<LinkPlay> list : new OtakudesuLoader().loadEpisodeLinks(raw, 0).toList().blockingGet()) {
            for (LinkPlay link : list) if (!link.isEmbed()) links.add(link.getLink().replaceAll("^https://[^/]+/video/", ""));
        }
        return links;
    }

    @Test
    public void titleMatchIgnoresCaseAndKeepsOnlyTheSameEpisodeName() {
        // NARUTO matches Naruto in any case, and of that series only the episode named 3 gives
        // links.
        assertEquals(List.of("naruto/3/480.mp4", "naruto/3/720.mp4"), linksFor("NARUTO", false, "2002", "3"));
    }

    @Test
    public void sameTitleOfAnotherYearIsPassedOver() {
        // The year picks the 1999 series over any other Hunter x Hunter.
        assertEquals(List.of("hunter-x-hunter-1999/2/480.mp4", "hunter-x-hunter-1999/2/720.mp4"),
                linksFor("Hunter x Hunter", false, "1999", "2"));
    }

    @Test
    public void seriesNeverTakesTheMovieOfTheSameTitleAndYear() {
        // A series request with the same title and year takes the series, not evangelion-movie.
        assertEquals(List.of("evangelion/1/480.mp4", "evangelion/1/720.mp4"), linksFor("Evangelion", false, "1995", "1"));
    }

    @Test
    public void movieKeepsEveryEpisodeWhateverItsName() {
        // For a movie the name Part 2 is ignored and the movie's Movie episode is used.
        assertEquals(List.of("evangelion-movie/Movie/480.mp4", "evangelion-movie/Movie/720.mp4"),
                linksFor("Evangelion", true, "1995", "Part 2"));
    }

    @Test
    public void noEpisodeOfThatNameGivesAnEmptyList() {
        // A name the site lacks gives an empty list rather than an error.
        assertFalse(linksFor("Naruto", false, "2002", "9").iterator().hasNext());
    }
}
