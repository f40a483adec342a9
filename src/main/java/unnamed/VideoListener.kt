package unnamed

/** Receives the playable links found for the episode being played. */
interface VideoListener {
    fun i(items: List<Any>)
}
