package unnamed

/** One row of the player's episode drawer. */
data class EpisodeItem(val title: String, val isPlaying: Boolean)
