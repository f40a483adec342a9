/*
 * Builds the Drive sync as a chain of task continuations whose types fit end to end.
 * QueryAppFolder lists the app folder, and PullContinuation finds the sync folder and merges its
 * files into DataManager. EnsureSyncFolder then finds or creates that folder, and each
 * PushContinuation writes one data set and hands the folder on for the next push. Each step reads
 * the previous task's result, which rethrows an earlier failure and so fails the rest of the
 * chain.
 */
package unnamed

import android.content.Context
import com.google.android.gms.drive.DriveContents
import com.google.android.gms.drive.DriveFile
import com.google.android.gms.drive.DriveFolder
import com.google.android.gms.drive.DriveResourceClient
import com.google.android.gms.drive.MetadataBuffer
import com.google.android.gms.drive.MetadataChangeSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

// The synced files live in one folder inside the Drive app folder, one file per data set.
private const val SYNC_FOLDER = "sync"

/**
 * The buffer is released after the search, so callers must not read it again; when several entries
 * match, the first wins.
 */
private fun MetadataBuffer.findSyncFolder(): DriveFolder? =
    firstOrNull { it.isFolder && it.title == SYNC_FOLDER }?.driveId?.asDriveFolder().also { release() }

/** Lists the app folder's children. */
class QueryAppFolder(private val client: DriveResourceClient) : Continuation<DriveFolder, Task<MetadataBuffer>> {
    override fun then(task: Task<DriveFolder>): Task<MetadataBuffer> = client.listChildren(task.result!!)
}

/** Reads every file of the sync folder into the local data; no sync folder means nothing to pull. */
class PullContinuation(context: Context, private val client: DriveResourceClient) : Continuation<MetadataBuffer, Task<Void>> {
    private val dataManager = DataManager.getInstance(context)

    override fun then(task: Task<MetadataBuffer>): Task<Void> {
        // Without a sync folder the pull ends at once with a null result.
        val folder = task.result!!.findSyncFolder() ?: return Tasks.forResult(null)
        return client.listChildren(folder).continueWithTask { children ->
            val files = children.result!!.filter { !it.isFolder }.also { children.result!!.release() }
            // whenAll completes once every file has been read, and fails if any read fails.
            Tasks.whenAll(files.map { metadata ->
                client.openFile(metadata.driveId.asDriveFile(), DriveFile.MODE_READ_ONLY).continueWithTask { opened ->
                    val contents = opened.result!!
                    restore(metadata.title, contents.inputStream.bufferedReader().use { it.readText() })
                    // Read-only contents are discarded rather than committed once restore has
                    // merged them.
                    client.discardContents(contents)
                }
            })
        }
    }

    private fun restore(name: String, json: String) {
        // Files with other names are ignored; each known name merges into the matching DataManager
        // data set.
        when (name) {
            "favourite" -> dataManager.importFavourites(json)
            "history" -> dataManager.importRecentPlay(json)
            "subscribe" -> dataManager.importSubscriptions(json)
            "episode_played" -> dataManager.importRecentEpisodePlay(json)
        }
    }
}

/** Gives the sync folder, creating it in the app folder when missing; a failed pull stops the push. */
class EnsureSyncFolder(private val client: DriveResourceClient) : Continuation<Void, Task<DriveFolder>> {
    override fun then(task: Task<Void>): Task<DriveFolder> {
        // Reading the result rethrows the pull's failure, which is how that stop happens.
        task.result
        return client.appFolder.continueWithTask { app ->
            client.listChildren(app.result!!).continueWithTask { children ->
                children.result!!.findSyncFolder()?.let { Tasks.forResult(it) }
                    ?: client.createFolder(app.result!!, MetadataChangeSet.Builder().setTitle(SYNC_FOLDER).setMimeType(DriveFolder.MIME_TYPE).build())
            }
        }
    }
}

/** Writes one data set to its file in the sync folder (replacing it) and hands the folder on. */
class PushContinuation(
    private val client: DriveResourceClient,
    private val name: String,
    private val content: () -> String,
    private val lastSync: String
) : Continuation<DriveFolder, Task<DriveFolder>> {
    override fun then(task: Task<DriveFolder>): Task<DriveFolder> {
        val folder = task.result!!
        // The description carries lastSync, so the file's metadata records the value passed in.
        val changes = MetadataChangeSet.Builder().setTitle(name).setMimeType("application/json").setDescription(lastSync).build()
        return client.listChildren(folder).continueWithTask { children ->
            val existing = children.result!!.firstOrNull { !it.isFolder && it.title == name }?.driveId?.asDriveFile()
            children.result!!.release()
            // A known file is reopened write-only and committed with the new metadata; otherwise
            // fresh contents create it. Both paths end by yielding the same folder, so pushes can
            // be chained.
            if (existing != null) {
                client.openFile(existing, DriveFile.MODE_WRITE_ONLY).continueWithTask { opened ->
                    client.commitContents(write(opened.result!!), changes)
                }.continueWith { it.result; folder }
            } else {
                client.createContents().continueWithTask { created ->
                    client.createFile(folder, changes, write(created.result!!))
                }.continueWith { it.result; folder }
            }
        }
    }

    private fun write(contents: DriveContents): DriveContents {
        // Flushed so the text reaches the contents before commit or create; content() runs only
        // here, so the data is read at push time rather than when the continuation is built.
        contents.outputStream.writer().apply { write(content()); flush() }
        return contents
    }
}
