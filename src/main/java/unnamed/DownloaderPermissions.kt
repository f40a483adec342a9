/*
 * Starts a download only once WRITE_EXTERNAL_STORAGE is held. With it, downloadLink runs at once.
 * Without it, the download is parked as a pending request and either the rationale or the system
 * prompt is shown. The activity must forward its permission results to onRequestPermissionsResult,
 * which grants the parked request or shows the refusal, then clears it.
 */
package unnamed

import android.Manifest

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

import xyz.gl.animevsub.model.LinkPlay
import xyz.gl.animevsub.view.DownloaderActivity

/**
 * The permission dispatcher of DownloaderActivity, in the shape PermissionsDispatcher generates:
 * downloadLink needs storage; requestPermission shows the rationale and showPermissionDialog the
 * refusal.
 */
object DownloaderPermissions {
    private const val REQUEST_DOWNLOAD = 0
    private val PERMISSION_DOWNLOAD = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Only one request is kept; a second call before the result arrives replaces the first.
     */
    private var pendingRequest: GrantableRequest? = null

    @JvmStatic
    fun downloadWithPermissionCheck(target: DownloaderActivity, linkPlay: LinkPlay) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_DOWNLOAD)) {
            target.downloadLink(linkPlay)
            return
        }
        val request = DownloadLinkRequest(target, linkPlay)
        pendingRequest = request
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_DOWNLOAD)) {
            target.requestPermission(request)
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD)
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(target: DownloaderActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_DOWNLOAD) return
        if (PermissionUtils.verifyPermissions(*grantResults)) pendingRequest?.grant()
        else target.showPermissionDialog()
        pendingRequest = null
    }

    private class DownloadLinkRequest(target: DownloaderActivity, private val linkPlay: LinkPlay) : GrantableRequest {
        /**
         * Held weakly so the parked request does not keep the activity alive; each action does
         * nothing once the activity is gone.
         */
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            val target = weakTarget.get() ?: return
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD)
        }

        override fun cancel() {
            weakTarget.get()?.showPermissionDialog()
        }

        override fun grant() {
            weakTarget.get()?.downloadLink(linkPlay)
        }
    }
}
