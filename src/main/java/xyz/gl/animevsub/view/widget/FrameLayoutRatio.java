package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import xyz.gl.animevsub.R;

public class FrameLayoutRatio extends FrameLayout {
    public int ratioMode;
    public float ratioWidth;
    public float ratioHeight;

    /**
     * This constructor skips readAttributes(), so ratioMode stays 0 and both ratios stay 0.0 until they are set
     * directly.
     */
    public FrameLayoutRatio(Context context) {
        super(context);
    }

    public FrameLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FrameLayoutRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    // Reads the ratio attributes.
    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FrameLayoutRatio);
        ratioWidth = typedArray.getFloat(R.styleable.FrameLayoutRatio_ratioWidth, -1f);
        ratioHeight = typedArray.getFloat(R.styleable.FrameLayoutRatio_ratioHeight, -1f);
        ratioMode = typedArray.getInt(R.styleable.FrameLayoutRatio_ratioMode, 0);
        typedArray.recycle();
    }

    /**
     * Same rule as CardViewRatio: mode 0 takes the height from the width, other modes the reverse.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] specs = CardViewRatio.ratioSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight, ratioMode);
        super.onMeasure(specs[0], specs[1]);
    }
}
