/*
 * Checks that an Anime and its episodes survive a Parcel round trip, and that AnimeSource takes
 * its URL from AppConfig once one is set.
 */
package xyz.gl.animevsub.model;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import xyz.gl.animevsub.utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    @Test
    public void animeSurvivesParcelWithItsEpisodes() {
        Anime anime = new Anime("42", "Naruto", "http://img/p.jpg", "A ninja", "2002", false, AnimeSource.ANOBOY,
                new ArrayList<>(), "naruto", null, "3", false);
        anime.getEpisodes().add(new Episode("1", "Episode 1", "http://ep/1", new ArrayList<>(), null, "sub.vtt"));
        anime.getEpisodes().add(new Episode("2", "Episode 2", "http://ep/2", new ArrayList<>(), "d", null));
        Parcel parcel = Parcel.obtain();
        anime.writeToParcel(parcel, 0);
        // The read must start from the beginning; otherwise createFromParcel would read from the
        // end of the written data.
        parcel.setDataPosition(0);
        Anime back = Anime.CREATOR.createFromParcel(parcel);
        assertEquals(anime, back);
        assertEquals("sub.vtt", back.getEpisodes().get(0).getSubtitle());
        assertNull(back.getTotalEpisodes());
    }

    @Test
    public void sourceUrlFallsBackToBaseUrlUntilConfigured() {
        // With no config for the source, getUrl gives its built-in base URL; once AppConfig holds
        // one under the source's lowercase name, that value wins, and other sources keep their
        // own.
        assertEquals("https://samehadaku.vip", AnimeSource.SAMEHADAKU.getUrl());
        AppConfig.putString("samehadaku", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", AnimeSource.SAMEHADAKU.getUrl());
        assertEquals("https://anoboy.best", AnimeSource.ANOBOY.getUrl());
    }
}
