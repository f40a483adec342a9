/*
 * Gives every item in a RecyclerView the same spacing on all four sides, read from the item_offset
 * dimension through the activity's resources; P1 adds one to the episode row only when the row has
 * no decoration yet.
 */
package xyz.gl.animevsub.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import xyz.gl.animevsub.R;

public final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private static final short[] encodedStrings = {1243, 1217, 1216, 1254, 1233, 1239, 1216, 2118, 2137, 2133, 2119, 1768, 1785, 1770, 1789, 1782, 1772, 3078, 3073, 3092, 3073, 3088};
    public DetailAnimeActivity activity;

    public ItemOffsetDecoration(DetailAnimeActivity activity) {
        this.activity = activity;
    }

    public static native void ۥۨۦ(Object target, Object argument);

    public static native short[] _ۣۧۨۡ();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getDimensionPixelOffset truncates to whole pixels, and the value is looked up again for
        // each item; with it on every side, two neighbouring items end up twice the offset apart.
        int offset = activity.getResources().getDimensionPixelOffset(R.dimen.item_offset);
        outRect.set(offset, offset, offset, offset);
    }
}
