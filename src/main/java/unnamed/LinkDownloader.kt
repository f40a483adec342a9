/*
 * Turns a LinkPlay into a DownloadManager request: it copies the link's non-empty headers and any
 * custom ones, titles the notification after the anime and episode, saves the file under the
 * public Downloads folder, shows a toast and returns the download's id.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast

import xyz.gl.animevsub.R
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.Episode
import xyz.gl.animevsub.model.LinkPlay

/** Hands a link to the system DownloadManager, with the headers the link's host wants. */
class LinkDownloader(private val context: Context) {
    fun download(link: LinkPlay, anime: Anime, episode: Episode): Long {
        val request = DownloadManager.Request(Uri.parse(link.link))
        if (link.useragent.isNotEmpty()) request.addRequestHeader("User-Agent", link.useragent)
        if (link.referer.isNotEmpty()) request.addRequestHeader("Referer", link.referer)
        if (link.cookie.isNotEmpty()) request.addRequestHeader("Cookie", link.cookie)
        if (link.origin.isNotEmpty()) request.addRequestHeader("Origin", link.origin)
        link.customHeaders?.forEach { (name, value) -> request.addRequestHeader(name, value) }
        val description = "${context.getString(R.string.episode)} ${episode.title} - ${link.quality}p"
        request.setTitle(anime.title)
        request.setDescription(description)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        // Every character other than ASCII letters, digits, underscore, space, dot and hyphen
        // becomes "_", because Java's \w is ASCII-only here; so "Re:Zero" becomes "Re_Zero", and
        // accented letters are replaced too.
        val name = "${anime.title} $description.${link.type}".replace(Regex("[^\\w .-]"), "_")
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        val id = (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show()
        return id
    }
}
