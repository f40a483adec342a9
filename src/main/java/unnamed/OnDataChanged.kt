package unnamed

/** An adapter whose data can change under it: the screen asks it to redraw. */
interface OnDataChanged {
    fun onDataChanged()
}
