/*
 * A WorkManager worker that starts the new-anime check at most once per 24 hours and reschedules
 * itself as a one-time request after each run. doWork checks connectivity and the last check time
 * stored in AppPreferences, starts CheckNewAnimeService when that time is stale, and calls
 * scheduleNextCheck in every branch. scheduleNextCheck picks the next delay from the current hour.
 * It enqueues nothing while another tagged request is already waiting or while notifications are
 * disabled, and in either case the self-rescheduling chain ends.
 */
package xyz.gl.animevsub.job

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import java.util.concurrent.TimeUnit
import unnamed.AppPreferences
import unnamed.NetworkUtils
import unnamed.NotificationSettings

class PushNewMovieJob(private val context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Stale means more than 86,400,000 ms (24 × 60 × 60 × 1000) have passed. For example, a check
     * stored 23 hours ago is not stale, while one stored 25 hours ago is.
     */
    private fun isLastCheckStale(): Boolean {
        val lastCheck = AppPreferences.getLastCheckTime()
        return System.currentTimeMillis() - lastCheck > 24 * 60 * 60 * 1000
    }

    override fun doWork(): Result {

        FirebaseAnalytics.getInstance(context).logEvent("PushNewMovie_Worker_doWork", Bundle.EMPTY)
        // When offline, the worker still returns success, so WorkManager does not retry it; the
        // next attempt comes from the request scheduled here.
        if (!NetworkUtils.isConnected(context)) {
            scheduleNextCheck(context, false)
            return Result.success()
        }
        if (isLastCheckStale()) {
            context.startService(Intent(context, CheckNewAnimeService::class.java))
            // The check time is saved as soon as the service is started, not when a notification
            // is shown. A suggestion that fails still counts as today's check.
            AppPreferences.setLastCheckTime(System.currentTimeMillis())
            // Passing true makes the next run tomorrow at noon, whatever the current hour.
            scheduleNextCheck(context, true)
        } else {
            scheduleNextCheck(context, false)
        }

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    companion object {
        /**
         * Returns the current hour, 0 to 23, in the device's default time zone.
         */
        private fun getSplitTime(): Int {
            return Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        }

        /**
         * For example, at 15:30 the target is 12:00 the next day, giving a delay of 20.5 hours.
         */
        private fun delayUntilTomorrowNoon(): Long {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            calendar[Calendar.HOUR_OF_DAY] = 12
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis - System.currentTimeMillis()
        }

        /**
         * Rounds up to the next full hour. For example, at 12:40 the target is 13:00, giving a
         * delay of 20 minutes.
         */
        private fun delayOneHour(): Long {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.HOUR, 1)
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis - System.currentTimeMillis()
        }

        fun scheduleNextCheck(context: Context, isReset: Boolean = false) {
            val requestTags = "PushNewMovieJob"
            val workManager = WorkManager.getInstance(context)
            // get() blocks the calling thread until the tag query finishes. Scheduling happens
            // only when no work with this tag waits to run and notifications are enabled. The running
            // or finished request that calls this from doWork does not count.
            val noneEnqueued = workManager.getWorkInfosByTag(requestTags).get().none { it.state == WorkInfo.State.ENQUEUED }
            if (!noneEnqueued || !NotificationSettings.isEnabled(context)) {
                return
            }
            val splitTime = getSplitTime()
            // Next run: noon, then hourly until 14h, 20h, hourly until 22h, else tomorrow noon
            val initialDelay = if (isReset) {
                delayUntilTomorrowNoon()
            } else if (splitTime < 12) {
                val cal = Calendar.getInstance()
                cal[Calendar.HOUR_OF_DAY] = 12
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0
                cal.timeInMillis - System.currentTimeMillis()
            } else if (splitTime < 14) {
                delayOneHour()
            } else if (splitTime < 20) {
                val cal = Calendar.getInstance()
                cal[Calendar.HOUR_OF_DAY] = 20
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0
                cal.timeInMillis - System.currentTimeMillis()
            } else if (splitTime < 22) {
                delayOneHour()
            } else {
                delayUntilTomorrowNoon()
            }
            // The tag lets the enqueued-work check above see this request, so at most one future
            // run is queued at a time.
            val checkNewMovieRequest = OneTimeWorkRequest.Builder(PushNewMovieJob::class.java)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .addTag(requestTags)
                .build()
            workManager.enqueue(checkNewMovieRequest)
        }
    }
}
