/*
 * Adds a gap before every item except the first, on the top or the left according to orientation.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** Leaves `spacing` pixels between rows (VERTICAL) or columns (HORIZONTAL). */
class SpacingItemDecoration(private val orientation: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Skipping position 0 puts space only between items; a view whose position is unknown (-1)
        // still gets the gap.
        if (parent.getChildAdapterPosition(view) == 0) return
        if (orientation == DividerItemDecoration.VERTICAL) outRect.top = spacing else outRect.left = spacing
    }
}
