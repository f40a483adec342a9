/*
 * A LinearLayout with no Java behaviour beyond its XML constructor. It carries a private short
 * table and two static native helpers.
 */
package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class SeekView extends LinearLayout {
    private static final short[] encodedData = {443, 439, 438, 428, 445, 416, 428, 2694, 2707, 2707, 2709, 2708};

    public SeekView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public static native short[] _ۣۣۡ۠();

    public static native void ۦۨ۠ۢ(Object target, Object source);
}
