/*
 * Turns a Pixeldrain share link into a direct-download LinkPlay, working on an IO thread and
 * handing the resulting list to the callback on the Android main thread. parseLinks wraps
 * loadLinks in an Observable. loadLinks emits exactly one list, possibly empty, then completes, so
 * the callback still fires once when extraction fails.
 */
package xyz.gl.animevsub.api.providers

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.LinkCallback
import unnamed.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import unnamed.findGroup
import xyz.gl.animevsub.model.LinkPlay

object Pixeldrain {
  fun parseLinks(link: String, label: String, quality: Int, callback: LinkCallback) {
    Observable.create<List<LinkPlay>> { emitter ->
      loadLinks(link, label, quality, emitter)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
      { links -> callback.onLinks(links) },
      { throwable -> Logger.log(Exception(throwable)) }
    )
  }

  private fun loadLinks(link: String, label: String, quality: Int, emitter: ObservableEmitter<List<LinkPlay>>) {
    val list = mutableListOf<LinkPlay>()
    try {
      // The id is the path segment after "/u/", stopping at a slash, question mark or ampersand;
      // for example, ".../u/abc123?x=1" gives "abc123".
      val id = link.findGroup("\\/u\\/([^\\/\\?&]+)", 1)
      val playUrl = "https://pixeldrain.com/api/file/$id?download="
      val play = LinkPlay(link = playUrl, label = label, quality = quality, referer = link).apply { generateFileSize(); }
      // Kept only when fileSize after generateFileSize() exceeds 30.
      if (play.fileSize > 30) {
        list += play
      }
    } catch (e: Exception) {
      Logger.log(e)
    }
    // Emitting after the try means any extraction error is logged and turned into an empty list
    // rather than reaching the subscriber's error handler.
    emitter.onNext(list)
    emitter.onComplete()
  }
}
