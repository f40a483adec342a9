package unnamed

/** The screen hosting a list fragment: told how far the list has scrolled (0 at the top). */
interface AppBarOffsetListener {
    fun onOffsetChanged(verticalOffset: Int)
}
