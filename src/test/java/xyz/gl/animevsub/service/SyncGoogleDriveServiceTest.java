/*
 * Exercises SyncGoogleDriveService and BackupDataService under Robolectric. Each test seeds
 * favourites or history through DataManager, asks SyncStarter to push to or pull from Drive, then
 * runs the service intent the starter queued and checks the stored data afterwards. setUp wipes
 * both Paper books and turns the sync_drive preference on before every test, so no data or setting
 * carries from one test to the next. runStartedSync has to be called after each start request: the
 * starter only queues an intent, and nothing runs until the test builds the service from it.
 */
package xyz.gl.animevsub.service;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import io.paperdb.Paper;
import unnamed.AppPreferences;
import unnamed.DataManager;
import xyz.gl.animevsub.databackupservice.BackupDataService;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.AnimeSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncGoogleDriveServiceTest {
    private Application app;
    private DataManager data;

    /**
     * Builds a minimal Anime with only its id and a derived title, so anime("naruto") is titled
     * "Title naruto". The other fields stay empty, false, null or an empty list, which these tests
     * never read.
     */
    private static Anime anime(String id) {
        return new Anime(id, "Title " + id, "", "", "", false, AnimeSource.MYANIMELIST, new ArrayList<>(), "", null, "", false);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The DataManager is fetched from the current test's application, so every test works
        // against its own instance.
        data = DataManager.getInstance(app);
        // Paper's books outlive a test's application.
        Paper.book().destroy();
        Paper.book("data").destroy();
        // commit writes synchronously, unlike apply, so the flag is already stored when a test
        // calls the starter.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sync_drive", true).commit();
    }

    /** Runs the service with the intent its starter sent; false when nothing was started. */
    private boolean runStartedSync() {
        // The shadow removes the intent it returns, so each call consumes exactly one queued start
        // request, oldest first.
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) return false;
        // startCommand(0, 1) replays the single request with no flags and start id 1.
        SyncGoogleDriveService service = Robolectric.buildService(SyncGoogleDriveService.class, started).create().startCommand(0, 1).get();
        // Idling the main looper lets work the service posted finish before the stop check below.
        shadowOf(Looper.getMainLooper()).idle();
        // Every run, whether it succeeds or fails, must end with the service stopping itself;
        // failedPullStillStopsTheService checks nothing else.
        assertTrue(shadowOf(service).isStoppedBySelf());
        return true;
    }

    @Test
    public void backupThenRestoreBringsFavouritesAndHistoryBack() {
        GoogleSignIn.setSignedInAccount(app, "user@example.com");
        AppPreferences.saveEmail("user@example.com");
        data.setFavourite(anime("naruto"), true);
        data.savePlayed(anime("evangelion"), "2");

        // After the push, the local book is wiped, so the later pull is the only way the
        // favourites can come back.
        SyncGoogleDriveService.SyncStarter.startSyncToDrive(app);
        assertTrue(runStartedSync());
        Paper.book("data").destroy();
        assertTrue(data.getFavourites().isEmpty());

        SyncGoogleDriveService.SyncStarter.startSyncFromDrive(app);
        assertTrue(runStartedSync());
        // The restore must bring back the favourite, the recent play entry and the last played
        // value "2" for the same anime id.
        assertEquals("naruto", data.getFavourites().get(0).getId());
        assertEquals("evangelion", data.getRecentPlay().get(0).getId());
        assertEquals("2", data.getLastPlayed("evangelion"));
    }

    @Test
    public void syncWithoutAccountDoesNothing() {
        SyncGoogleDriveService.SyncStarter.startSyncToDrive(app);
        // With no stored user id, the starter queues no service at all.
        assertNull(shadowOf(app).getNextStartedService());

        // A stored user id but nobody signed in: silent sign-in fails and the service stops.
        AppPreferences.saveEmail("user@example.com");
        data.setFavourite(anime("naruto"), true);
        SyncGoogleDriveService.SyncStarter.startSyncToDrive(app);
        // This time the service does start, and it stops itself. The local favourite count stays
        // at 1, so the failed sign-in leaves local data untouched.
        assertTrue(runStartedSync());
        assertEquals(1, data.getFavourites().size());
    }

    @Test
    public void localBackupWritesEachDataSet() throws Exception {
        data.setFavourite(anime("naruto"), true);
        // The backup is read back from a folder inside public Downloads, so that directory is
        // created first.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // The service is driven directly with an empty intent, without going through a starter.
        Robolectric.buildService(BackupDataService.class, new Intent()).create().startCommand(0, 1);
        File folder = new File(downloads, "AnimeFoxBackUpData");
        // Only the favourites file is checked for content, and only for the quoted id.
        assertTrue(new String(Files.readAllBytes(new File(folder, "favourites").toPath())).contains("\"naruto\""));
        // The other four data sets only need to exist as files; their content is not read.
        for (String name : new String[]{"recent_play", "recent_episode_play", "subscribe", "keywords"}) {
            assertTrue(name, new File(folder, name).isFile());
        }
        assertNotNull(folder.list());
    }

    @Test
    public void failedPullStillStopsTheService() throws Exception {
        GoogleSignIn.setSignedInAccount(app, "user@example.com");
        AppPreferences.saveEmail("user@example.com");
        // The sync folder under the app's files dir is seeded by hand, in a path keyed by the
        // signed-in account id.
        File sync = new File(app.getFilesDir(), "drive/user@example.com/appfolder/sync");
        sync.mkdirs();
        // A remote file that is no data set fails the pull.
        Files.write(new File(sync, "favourite").toPath(), "damaged".getBytes());
        SyncGoogleDriveService.SyncStarter.startSyncFromDrive(app);
        // A failing pull must still pass the self-stop check inside runStartedSync.
        assertTrue(runStartedSync());
    }

    @Test
    public void pushKeepsWhatAnotherDevicePushed() {
        GoogleSignIn.setSignedInAccount(app, "user@example.com");
        AppPreferences.saveEmail("user@example.com");
        data.setFavourite(anime("naruto"), true);
        SyncGoogleDriveService.SyncStarter.startSyncToDrive(app);
        // The first push stores naruto. The second push comes from a wiped book that holds only
        // bleach.
        assertTrue(runStartedSync());
        // Another device, holding only its own favourite, pushes to the same drive.
        Paper.book("data").destroy();
        data.setFavourite(anime("bleach"), true);
        SyncGoogleDriveService.SyncStarter.startSyncToDrive(app);
        assertTrue(runStartedSync());

        Paper.book("data").destroy();
        SyncGoogleDriveService.SyncStarter.startSyncFromDrive(app);
        assertTrue(runStartedSync());
        // After another wipe, the pull must return 2 favourites, so a push merges with what is
        // already remote instead of replacing it.
        assertEquals(2, data.getFavourites().size());
    }
}
