package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewRatio extends AppCompatImageView {
    public int ratioMode;
    public float ratioWidth;
    public float ratioHeight;

    /**
     * This constructor skips a(), so the ratio fields keep their defaults: mode 0 and both ratios
     * 0.0.
     */
    public ImageViewRatio(Context context) {
        super(context);
    }

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(attrs);
    }

    public ImageViewRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(attrs);
    }

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * Prefer these setters to writing the public fields, since a direct field write runs none of
     * the native code.
     */
    public native void setRatioWidth(float ratioWidth);

    public native void setRatioHeight(float ratioHeight);

    // Reads the ratio attributes; implemented natively.
    public final native void a(AttributeSet attrs);
}
