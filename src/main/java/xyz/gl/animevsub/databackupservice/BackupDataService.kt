/*
 * Writes the user's saved data to plain files in a folder under the public Downloads directory
 * each time the service is started. onStartCommand creates the folder, takes five export strings
 * from DataManager in a fixed order, and hands each one to writeFile. Each export goes to its own
 * named file. A failure while setting up or exporting is logged and skips the remaining datasets.
 * A failure inside writeFile is logged only for that file, and the next dataset is still written.
 */
package xyz.gl.animevsub.databackupservice

import android.app.Service
import android.content.Intent
import android.os.Environment
import android.os.IBinder
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import unnamed.Logger
import unnamed.DataManager

class BackupDataService : Service() {
    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            Logger.log(TAG, "onStartCommand")
            val output = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AnimeFoxBackUpData")
            // mkdir returns false when the folder already exists, and that result is ignored, so
            // repeated backups write into the same folder.
            output.mkdir()
            Logger.log(TAG, output.path)
            val dataManager = DataManager.getInstance(this)
            writeFile(dataManager.exportFavourites(), "favourites", output)
            writeFile(dataManager.exportRecentPlay(), "recent_play", output)
            writeFile(dataManager.exportRecentEpisodePlay(), "recent_episode_play", output)
            // Export calls run one by one in this order, so an exception from one export skips the
            // datasets after it.
            writeFile(dataManager.exportSubscriptions(), "subscribe", output)
            writeFile(dataManager.exportKeywords(), "keywords", output)
        } catch (anyException: Exception) {
            Logger.logError(anyException)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun writeFile(content: String, name: String, output: File) {
        try {
            val file = File(output, name)
            if (!file.exists()) file.createNewFile()
            // FileWriter without the append flag truncates the file, so each backup replaces the
            // previous contents instead of adding to them.
            val writer = BufferedWriter(FileWriter(file))
            writer.write(content)
            writer.flush()
            writer.close()
        } catch (anyException: Exception) {
            Logger.logError(anyException)
        }
    }

    companion object {
        private const val TAG = "BackupDataService"
    }
}
