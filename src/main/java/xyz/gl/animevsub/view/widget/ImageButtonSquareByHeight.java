/*
 * An ImageButton that leaves its measuring to native code. A private short table and two static
 * native helpers are declared beside it.
 */
package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public final class ImageButtonSquareByHeight extends ImageButton {

    private static final short[] encodedData = {1562, 1558, 1559, 1549, 1564, 1537, 1549, 3099, 3086, 3086, 3080, 3091,
            3096, 3087, 3086, 3103, 3113, 3103, 3086};

    public ImageButtonSquareByHeight(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public static native void _۟۟ۡۢۢ(Object target, Object source);

    public static native short[] _ۢۦۦ۟();

    /**
     * Although the body is native, it must still record a measured size before returning, as
     * Android requires of every onMeasure override.
     */
    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
