/*
 * Exercises PushNewMovieJob, a worker that enqueues its next run under the tag PushNewMovieJob.
 * When the last check is stale, it also starts CheckNewAnimeService, which posts a notification
 * for the newest anime with an action that adds it to favourites. setUp starts SiteServer, wipes
 * both Paper books, selects OTAKUDESU and installs a fresh WorkManager, so each test sees only the
 * work it scheduled itself. runWorker calls doWork directly on the test thread, while
 * runUnderItsOwnTaggedRequestSchedulesTheNext lets WorkManager run the job.
 */
package xyz.gl.animevsub.job;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import io.paperdb.Paper;
import standin.SiteServer;
import unnamed.AppPreferences;
import unnamed.DataManager;
import unnamed.NotificationSettings;
import xyz.gl.animevsub.model.AnimeSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNewMovieJobTest {
    private Application app;

    @Before
    public void setUp() {
        SiteServer.start();
        app = RuntimeEnvironment.getApplication();
        Paper.book().destroy();
        Paper.book("data").destroy();
        AppPreferences.setCurrentSource(AnimeSource.OTAKUDESU);
        // What WorkManager's initializer does at app start on a device, afresh for each test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(), new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
    }

    private ListenableWorker.Result runWorker() {
        // The worker needs full parameters; it carries the tag that scheduled() queries, and it
        // uses the task executor of the WorkManager installed in setUp.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.singletonList("PushNewMovieJob"),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
                WorkManagerImpl.getInstance(app).getWorkTaskExecutor(), WorkerFactory.getDefaultWorkerFactory(), null, null);
        return new PushNewMovieJob(app, params).doWork();
    }

    private List<WorkInfo> scheduled() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag("PushNewMovieJob").get();
    }

    @Test
    public void staleCheckPostsNewestAnimeWhoseActionAddsAFavouriteAndIsRecorded() throws Exception {
        // With nothing stored after setUp, the check counts as stale: the run succeeds, schedules
        // one request and starts the service.
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertEquals(1, scheduled().size());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CheckNewAnimeService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records started services, so this one is created by hand from the
        // captured intent.
        Robolectric.buildService(CheckNewAnimeService.class, started).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for about ten seconds while the service fetches from SiteServer and posts its
        // notification.
        for (int i = 0; i < 1000 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String title = notification.extras.getString(Notification.EXTRA_TITLE);
        assertEquals("Hunter x Hunter", title);
        assertEquals("Favourite", notification.actions[0].title.toString());

        // Firing the Favourite action must store the anime, and the run after it starts no service
        // because the check has been recorded.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, DataManager.getInstance(app).getFavourites().get(0).getTitle());
        runWorker();
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void notificationsOffScheduleNothing() throws Exception {
        // With notifications off, the worker does not even schedule its next run.
        NotificationSettings.setEnabled(app, false);
        runWorker();
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void recentCheckStartsNoService() throws Exception {
        // A check made just now is recent, so the run only schedules the next one.
        AppPreferences.setLastCheckTime(System.currentTimeMillis());
        runWorker();
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertFalse(scheduled().isEmpty());
    }

    @Test
    public void runUnderItsOwnTaggedRequestSchedulesTheNext() throws Exception {
        AppPreferences.setLastCheckTime(System.currentTimeMillis());
        // Enqueued with the same tag, so scheduled() counts this request plus the one the worker
        // adds: two in total.
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(PushNewMovieJob.class).addTag("PushNewMovieJob").build());
        // Polls for about five seconds while WorkManager runs the job on its own executor.
        for (int i = 0; i < 500 && scheduled().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, scheduled().size());
    }
}
