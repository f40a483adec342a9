/*
 * An AppCompatImageView with a native onMeasure. Its only constructor takes just a Context, so it
 * is created in code rather than inflated from layout XML.
 */
package xyz.gl.animevsub.view.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageViewSquare extends AppCompatImageView {
    private static final short[] encodedData = {412, 400, 401, 395, 410, 391, 395};

    public ImageViewSquare(Context context) { super(context); }

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public static native short[] _۟ۢۤۦۤ();

    public static native void _ۣ۟ۢۧ۟(Object target, Object source);
}
