/*
 * A Button kept square by measuring with its width spec in both directions.
 */
package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class SquareButton extends Button {
    private static final short[] encodedData = {640, 652, 653, 663, 646, 667, 663, 1189, 1200, 1200, 1206, 1207};

    public SquareButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    /**
     * Passing w as the height spec means a button given an EXACTLY 120px width also measures 120px
     * tall, whatever height the layout asked for.
     */
    @Override
    public void onMeasure(int w, int h) {
        // The height follows the width.
        super.onMeasure(w, w);
    }

    public static native short[] _۟ۧۧۡۥ();

    public static native void _۠ۢۦۡ(Object target, Object source);
}
