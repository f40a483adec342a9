package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutRatio extends FrameLayout {
    public int ratioMode;
    public float ratioWidth;
    public float ratioHeight;

    /**
     * This constructor skips a(), so ratioMode stays 0 and both ratios stay 0.0 until they are set
     * directly.
     */
    public FrameLayoutRatio(Context context) {
        super(context);
    }

    public FrameLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(attrs);
    }

    public FrameLayoutRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(attrs);
    }

    // Reads the ratio attributes; implemented natively.
    public final native void a(AttributeSet attrs);

    /**
     * Measuring is native; the public ratio fields are the only Java state it can read.
     */
    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
