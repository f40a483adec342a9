/*
 * A RelativeLayout whose measuring runs in native code. The class also keeps a private short table
 * and two static native helpers that each take a target and a source object.
 */
package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class RelativeLayout2x1Width extends RelativeLayout {
    private static final short[] encodedData = {2755, 2767, 2766, 2772, 2757, 2776, 2772, 1547, 1566, 1566, 1560, 1539,
            1544, 1567, 1566, 1551, 1593, 1551, 1566};

    public RelativeLayout2x1Width(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must leave a measured size set before returning, as every onMeasure override must.
     */
    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public static native short[] _ۣۧۧۨ();

    public static native void _ۣۡ۟(Object target, Object source);
}
