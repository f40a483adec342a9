package unnamed

/** One row of the player's settings: a setting and its current value. */
data class ListItem(val id: Int, val title: String, val value: String)
