package unnamed

import xyz.gl.animevsub.model.LinkPlay

/** Receives each list of playable links that a loader or provider resolves. */
fun interface LinkCallback {
    fun onLinks(links: List<LinkPlay>)
}
