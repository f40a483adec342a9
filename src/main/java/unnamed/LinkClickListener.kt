package unnamed

import xyz.gl.animevsub.model.LinkPlay

/** A link picked in a LinkAdapter list. */
interface LinkClickListener {
    fun onLinkSelected(linkPlay: LinkPlay)
}
