/*
 * Syncs app data with the Google Drive app folder as a started foreground service. The companion
 * starts it with a pull or push action only when a user id exists and the sync_drive preference is
 * on. Each start signs in silently, builds the Drive resource client, then runs either a pull, or
 * a pull followed by four uploads, as chained Tasks. The pulling and pushing flags stop a second
 * request of the same kind from starting while one runs, and the service stops itself when its
 * chain ends or sign-in fails.
 */
package xyz.gl.animevsub.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.drive.Drive
import com.google.android.gms.drive.DriveResourceClient
import com.google.android.gms.tasks.Task
import unnamed.EnsureSyncFolder
import unnamed.PullContinuation
import unnamed.PushContinuation
import unnamed.QueryAppFolder
import unnamed.DataManager
import unnamed.Logger.log
import unnamed.SyncPrefs
import xyz.gl.animevsub.R

class SyncGoogleDriveService : Service() {
  
  /**
   * Assigned only after silent sign-in succeeds; the pull and push methods read it, so calling
   * them earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var driveResourceClient: DriveResourceClient
  
  private var signInAccount: GoogleSignInAccount? = null
  
  /**
   * True from the start of a pull until its chain succeeds or fails; while set, a new pull action
   * is ignored.
   */
  private var pulling: Boolean = false
  
  /**
   * True while a push chain runs; reset by both the success and failure listeners on its final
   * task.
   */
  private var pushing: Boolean = false
  
  companion object SyncStarter {
    /**
     * Starts the service with the pull action only if a user id is stored and sync_drive is true
     * (default false); any exception from startService is logged, not rethrown.
     */
    fun startSyncFromDrive(context: Context) {
      if (SyncPrefs.getUserId().isNotEmpty() &&
          PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sync_drive", false)
      ) {
        try {
          val intent = Intent(context, SyncGoogleDriveService::class.java)
              .apply { action = "xyz.wmfall.phim.action.SYNC_FROM_GOOGLE_DRIVE" }
          context.startService(intent)
        } catch (e: Exception) {
          log(e)
        }
      }
    }
    
    /**
     * Same gates as startSyncFromDrive, but requests a push, which pulls first.
     */
    fun startSyncToDrive(context: Context) {
      if (SyncPrefs.getUserId().isNotEmpty() &&
          PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sync_drive", false)
      ) {
        try {
          val intent = Intent(context, SyncGoogleDriveService::class.java)
              .apply { action = "xyz.wmfall.phim.action.SYNC_TO_GOOGLE_DRIVE" }
          context.startService(intent)
        } catch (e: Exception) {
          log(e)
        }
      }
    }
  }
  
  /**
   * Start-only service; binding is refused.
   */
  override fun onBind(intent: Intent?): IBinder? = null
  
  override fun onDestroy() {
    log(tag = "SyncGoogleDriveService", message = "onDestroy")
    super.onDestroy()
  }
  
  /**
   * Sign-in is asynchronous, so startForeground below runs before either listener; a null intent
   * starts nothing, and START_NOT_STICKY keeps the system from recreating the service after it is
   * killed.
   */
  override fun onStartCommand(
      intent: Intent?,
      flags: Int,
      startId: Int
  ): Int {
    if (intent != null) {
      val action = intent.action
      // init drive client
      buildSignInClient()
          .silentSignIn()
          .addOnSuccessListener {
            signInAccount = it
            // signInAccount was set from the successful result just above.
            driveResourceClient = Drive.getDriveResourceClient(applicationContext, signInAccount!!)
            when (action) {
              "xyz.wmfall.phim.action.SYNC_TO_GOOGLE_DRIVE" -> {
                if (!pushing) pushToGoogleDrive()
              }
              
              "xyz.wmfall.phim.action.SYNC_FROM_GOOGLE_DRIVE" -> {
                // A push stops the service from its own listeners, while a pull stops here once
                // its task completes, whether it succeeded or failed.
                if (!pulling) pullFromGoogleDrive().addOnCompleteListener {
                  stopSelf()
                }
              }
            }
          }
          .addOnFailureListener {
            log(it)
            stopSelf()
          }
      // Called on each non-null start with the same id, so repeated starts reuse one notification.
      startForeground(8746, buildForegroundNotification())
    }
    return START_NOT_STICKY
  }
  
  private fun createNotificationChannel() {
    // Notification channels exist only from API 26; on older versions the builder's channel id has
    // no effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel =
        android.app.NotificationChannel(
            getString(R.string.noti_channel_id_sync),
            getString(R.string.noti_channel_name_sync),
            android.app.NotificationManager.IMPORTANCE_LOW
        )
      val manager =
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
      manager.createNotificationChannel(channel)
    }
  }
  
  /**
   * Chains app-folder lookup, QueryAppFolder and PullContinuation (given this service as context),
   * and returns that chained task so a push can continue from it.
   */
  private fun pullFromGoogleDrive(): Task<Void> {
    log(tag = "SyncGoogleDriveService", message = "syncFromGoogleDrive")
    pulling = true
    return driveResourceClient
        .appFolder
        .continueWithTask(QueryAppFolder(driveResourceClient))
        .continueWithTask(PullContinuation(this, driveResourceClient))
        .addOnSuccessListener {
          pulling = false
          log(tag = "SyncGoogleDriveService", message = "finish pull content")
        }
        .addOnFailureListener { pulling = false }
  }
  
  private fun pushToGoogleDrive() {
    pushing = true
    // Local data is exported as each upload runs, after the pull, so what gets pushed holds the
    // pulled remote entries too.
    val dataManager = DataManager.getInstance(this)
    val favourite = { dataManager.exportFavourites() }
    val history = { dataManager.exportRecentPlay() }
    val subscribe = { dataManager.exportSubscriptions() }
    val episode = { dataManager.exportRecentEpisodePlay() }
    // One timestamp, taken before the pull, goes to all four uploads and is saved only after the
    // whole chain succeeds.
    val lastSync = System.currentTimeMillis().toString()
    // Pulls first so remote content is merged before the local data is uploaded.
    pullFromGoogleDrive()
        // ensure sync folder exist
        .continueWithTask(EnsureSyncFolder(driveResourceClient))
        // push favorite
        .continueWithTask(PushContinuation(driveResourceClient, "favourite", favourite, lastSync))
        // push history
        .continueWithTask(PushContinuation(driveResourceClient, "history", history, lastSync))
        .continueWithTask(PushContinuation(driveResourceClient, "subscribe", subscribe, lastSync))
        .continueWithTask(PushContinuation(driveResourceClient, "episode_played", episode, lastSync))
        .addOnSuccessListener {
          // The saved sync time changes only on full success; a failure leaves the previous value.
          SyncPrefs.saveLastSyncTime(lastSync)
          pushing = false
          log(tag = "SyncGoogleDriveService", message = "syncToGoogleDrive success")
          stopSelf()
        }.also {
          // Attached to the same final task as the success listener, so exactly one of the two
          // ends the push and stops the service.
          it.addOnFailureListener {
            pushing = false
            log(it)
            stopSelf()
          }
        }
  }
  
  private fun buildForegroundNotification(): Notification {
    // The channel must exist before startForeground shows this notification on API 26+.
    createNotificationChannel()
    return NotificationCompat.Builder(this, getString(R.string.noti_channel_id_sync))
        .setSmallIcon(R.drawable.ic_sync_black_24dp)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(getString(R.string.content_title_sync_google_drive))
        .build()
  }
  
  /**
   * Options used by silentSignIn in onStartCommand: the Drive app-folder scope plus email, profile
   * and id.
   */
  private fun buildSignInClient(): GoogleSignInClient {
    val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestScopes(Drive.SCOPE_APPFOLDER)
        .requestEmail()
        .requestProfile()
        .requestId()
    return GoogleSignIn.getClient(this, builder.build())
  }
}
