package xyz.gl.animevsub.ads

/** Loads an ad slot again. */
interface AdRefresher {
    fun refresh()
}
