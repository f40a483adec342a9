/*
 * Syncs the user's data with the hidden Drive app-data space of the last signed-in Google account,
 * driven by the intent action. onStartCommand builds a Drive client and a DriveServiceHelper for
 * each start, then runs either a pull or a push. A push always performs a pull first, then uploads
 * five datasets one after another. The two in-progress flags are shared between starts so that a
 * repeated action is ignored while its task is still running. Each path ends in stopSelf.
 */
package xyz.gl.animevsub.databackupservice

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import unnamed.AppLogger
import unnamed.AppPreferences
import unnamed.DataManager
import unnamed.DriveServiceHelper
import unnamed.RestoreContentContinuation
import unnamed.UploadFileContinuation
import xyz.gl.animevsub.R

class SyncGoogleDriveService : Service() {
    private var driveService: DriveServiceHelper? = null
    /**
     * Set when a pull starts and cleared by that pull's success or failure listener. While it is
     * set, a second pull request is ignored.
     */
    private var fromDriveInProgress = false
    /**
     * Set for the whole push chain, including its leading pull, and cleared only in the final
     * success or failure listener.
     */
    private var toDriveInProgress = false
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        AppLogger.log(TAG, "onDestroy")
        super.onDestroy()
    }

    @Suppress("deprecation")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null)
            try {
                val action = intent.action
                val account = GoogleSignIn.getLastSignedInAccount(this)
                val email = account?.email
                // When no account is signed in, email is null and the !! throws. The catch below
                // logs the exception and stops the service.
                AppLogger.log(TAG, email!!)
                val credential = GoogleAccountCredential
                    .usingOAuth2(
                        this, setOf("https://www.googleapis.com/auth/drive.appdata")
                    )
                credential.selectedAccount = account?.account
                val driveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(), GsonFactory(), credential
                )
                    .setApplicationName(getString(R.string.app_name))
                    .build()
                // appDataFolder is the Drive space private to the app. All file queries and
                // uploads go through this helper, so it must be assigned before either sync path
                // runs.
                this.driveService = DriveServiceHelper(driveService, "appDataFolder")
                // A pull started here stops the service when its task completes, whether it
                // succeeds or fails.
                if (action == "xyz.wmfall.animetv.action.SYNC_FROM_GOOGLE_DRIVE") {
                    if (!fromDriveInProgress)
                        syncFromGoogleDrive().addOnCompleteListener { stopSelf() }
                } else if (action == "xyz.wmfall.animetv.action.SYNC_TO_GOOGLE_DRIVE") {
                    if (!toDriveInProgress)
                        // The push handles its own stopSelf in its listeners, so none is attached
                        // here.
                        syncToGoogleDrive()
                }
            } catch (anyException: Exception) {
                AppLogger.logError(anyException)
                stopSelf()
            }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so an
        // interrupted sync waits for the next explicit start.
        return START_NOT_STICKY
    }

    /**
     * The local exports are read before the remote pull runs. The uploaded content is therefore
     * the local state at call time, not anything the pull restores.
     */
    private fun syncToGoogleDrive() {
        toDriveInProgress = true
        val dataManager = DataManager.Companion.getInstance(this)
        val favourites = dataManager.exportFavourites()
        val history = dataManager.exportRecentPlay()
        val subscribe = dataManager.exportSubscriptions()
        val episodePlayed = dataManager.exportRecentEpisodePlay()
        val keywords = dataManager.exportKeywords()
        // One timestamp is shared by all five uploads. It is stored as the last sync time only
        // when the whole chain succeeds.
        val nonce = System.currentTimeMillis().toString()
        // continueWithTask starts each upload only after the previous task completes, so the pull
        // and the five uploads run strictly in sequence.
        syncFromGoogleDrive()
            .continueWithTask(
                UploadFileContinuation(
                    driveService!!, "favourite", favourites, nonce
                )
            )
            .continueWithTask(UploadFileContinuation(driveService!!, "history", history, nonce))
            .continueWithTask(UploadFileContinuation(driveService!!, "subscribe", subscribe, nonce))
            .continueWithTask(
                UploadFileContinuation(
                    driveService!!, "episode_played", episodePlayed, nonce
                )
            )
            .continueWithTask(UploadFileContinuation(driveService!!, "keywords", keywords, nonce))
            .addOnSuccessListener {

                // Success requires every task in the chain to succeed, so a partial upload never
                // updates the stored sync time.
                AppPreferences.setLastSyncTime(nonce)
                toDriveInProgress = false
                AppLogger.log(TAG, "syncToGoogleDrive success")
                stopSelf()
            }
            .addOnFailureListener {
                toDriveInProgress = false
                AppLogger.logError(it)
                stopSelf()
            }
    }

    /**
     * Queries the files in the app data folder, then restores their content through
     * RestoreContentContinuation. The listeners are added to the returned task, so callers can
     * chain further work after it. This method does not stop the service on failure; the caller's
     * own listener decides that.
     */
    private fun syncFromGoogleDrive(): Task<Void> {
        AppLogger.log(TAG, "syncFromGoogleDrive")

        fromDriveInProgress = true
        // driveService must already be assigned by onStartCommand; if it is null, the !! throws
        // here.
        return driveService?.queryFiles()!!
            .continueWithTask(RestoreContentContinuation(this, driveService!!))
            .addOnSuccessListener {
                fromDriveInProgress = false
                AppLogger.log(TAG, "finish pull content")
            }
            .addOnFailureListener { anyException ->
                anyException.printStackTrace()
                AppLogger.log(TAG, "syncFromGoogleDrive addOnFailureListener")

                // The flag is cleared on failure as well, so a later pull request is accepted
                // again.
                fromDriveInProgress = false

            }
    }

    companion object {
        private const val TAG = "SyncGoogleDriveService"
    }
}
