package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import xyz.gl.animevsub.R;

public class ImageViewRatio extends AppCompatImageView {
    public int ratioMode;
    public float ratioWidth;
    public float ratioHeight;

    /**
     * This constructor skips readAttributes(), so the ratio fields keep their defaults: mode 0 and both ratios
     * 0.0.
     */
    public ImageViewRatio(Context context) {
        super(context);
    }

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ImageViewRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] specs = CardViewRatio.ratioSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight, ratioMode);
        super.onMeasure(specs[0], specs[1]);
    }

    /**
     * Prefer these setters to writing the public fields, since a direct field write runs none of
     * the re-layout that applies the new ratio.
     */
    public void setRatioWidth(float ratioWidth) {
        this.ratioWidth = ratioWidth;
        requestLayout();
    }

    public void setRatioHeight(float ratioHeight) {
        this.ratioHeight = ratioHeight;
        requestLayout();
    }

    // Reads the ratio attributes.
    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewRatio);
        ratioWidth = typedArray.getFloat(R.styleable.ImageViewRatio_ratioWidth, -1f);
        ratioHeight = typedArray.getFloat(R.styleable.ImageViewRatio_ratioHeight, -1f);
        ratioMode = typedArray.getInt(R.styleable.ImageViewRatio_ratioMode, 0);
        typedArray.recycle();
    }
}
