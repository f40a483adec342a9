/*
 * Robolectric tests of the splash screen's hand-off to MainActivity and its choice of anime
 * source. The looper is PAUSED, so delayed posts run only when a test advances the main looper's
 * clock. That lets the tests see the state both before and after the delay. Books in Paper's
 * default store and its "config" store are destroyed before each test, so no stored source or
 * config carries over.
 */
package xyz.gl.animevsub.view;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.paperdb.Paper;

import unnamed.AppPreferences;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.utils.AppConfig;
import xyz.gl.animevsub.view.home.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashTest {
    // Paper keeps its books across tests, so each test starts from empty ones.
    @Before
    public void clearStore() {
        Paper.book().destroy();
        Paper.book("config").destroy();
    }

    @Test
    public void handsOnToMainActivityAfterTheDelayKeepingTheSource() {
        AppPreferences.setCurrentSource(AnimeSource.ANOBOY);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Right after setup nothing has been started yet, so the hand-off must be delayed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the clock by one second is enough for the delayed hand-off to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(AnimeSource.ANOBOY, AppPreferences.getCurrentSource());
    }

    @Test
    public void aStoredSourceThatTheConfigTurnsOffGivesWayToTheFirstOffered() {
        AppPreferences.setCurrentSource(AnimeSource.ANOBOY);
        // The config turns off ANIMEHAY and ANOBOY as a comma-and-space separated list, which
        // includes the stored ANOBOY.
        AppConfig.putString("disabled_sources", "ANIMEHAY, ANOBOY");
        Robolectric.buildActivity(Splash.class).setup();
        // The stored source is replaced by SALDARESPA during setup alone, with no clock advance.
        assertEquals(AnimeSource.SALDARESPA, AppPreferences.getCurrentSource());
    }

    @Test
    public void splashClosedBeforeTheDelayOpensNothing() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // The activity is destroyed before any clock advance. Two seconds then pass with nothing
        // started, so destroying the splash must drop the pending hand-off.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
