/*
 * A TextView whose setImage(Drawable) is implemented natively, so how the drawable is applied
 * cannot be followed from Java. Its only constructor takes an AttributeSet, which suits inflation
 * from layout XML.
 */
package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public final class NoContentView extends TextView {
    private static final short[] encodedData = {2091, 2087, 2086, 2108, 2093, 2096, 2108, 3268, 3281, 3281, 3287, 3286,
            1610, 1607, 1617, 1604, 1612, 1611, 1654, 1617, 1628, 1609, 1600, 1601, 1636, 1617, 1617, 1623, 1612, 1607,
            1616, 1617, 1600, 1622, 1549, 1547, 1547, 1547, 1548};

    public NoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declared final, so subclasses cannot replace the native image handling.
     */
    public final native void setImage(Drawable draw);

    public static native short[] _۟ۡۧۡۥ();

    public static native void _۟۟ۥ۟ۤ(Object target, Object source);

    public static native void _ۧۦۣۨ(Object target, Object source);
}
