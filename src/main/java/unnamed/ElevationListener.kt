package unnamed

/** An activity whose app bar rises while its list is scrolled. */
interface ElevationListener {
    fun updateElevation(elevationDp: Int)
}
