package unnamed

/** A tab that hears whether MainActivity's app bar is expanded. */
interface AppBarListener {
    fun onAppBarExpanded(expanded: Boolean)
}
