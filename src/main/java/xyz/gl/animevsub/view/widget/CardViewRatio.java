/*
 * A CardView that can force its measured size to a fixed width-to-height ratio. The attribute
 * constructors fill the ratio fields through readAttributes. onMeasure then swaps in exact specs
 * from ratioSpecs when both ratio parts are positive.
 */
package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import xyz.gl.animevsub.R;

public class CardViewRatio extends CardView {
	/**
	 * Each defaults to -1 when its attribute is absent, so no ratio applies.
	 */
	public float ratioWidth,ratioHeight;
	public int ratioMode;

	/**
	 * No attributes are read here, so the fields stay 0 and no ratio applies.
	 */
	public CardViewRatio(Context context) {
		super(context);
	}

	public CardViewRatio(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public CardViewRatio(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(attrs);
	}

	public final void readAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CardViewRatio);
		ratioWidth = typedArray.getFloat(R.styleable.CardViewRatio_ratioWidth, -1f);
		ratioHeight = typedArray.getFloat(R.styleable.CardViewRatio_ratioHeight, -1f);
		ratioMode = typedArray.getInt(R.styleable.CardViewRatio_ratioMode, 0);
		// The TypedArray is released once its values are copied into the fields.
		typedArray.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] specs = ratioSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight, ratioMode);
		super.onMeasure(specs[0], specs[1]);
	}

	/** The ratio rule, shared with ImageViewRatio and FrameLayoutRatio: the two specs to measure with. */
	static int[] ratioSpecs(int widthMeasureSpec, int heightMeasureSpec, float ratioWidth, float ratioHeight, int ratioMode) {
		if (ratioWidth > 0 && ratioHeight > 0) {
			int measureWidth, measureHeight;
			// Mode 0 derives the height from the width, any other mode the width from the height
			if (ratioMode == 0) {
				measureWidth = MeasureSpec.getSize(widthMeasureSpec);
				// Example: a width of 300 with a 16:9 ratio gives 300 / 16 * 9 = 168.75, which is
				// truncated to 168.
				measureHeight = (int) (measureWidth / ratioWidth * ratioHeight);
			}
			else {
				measureHeight = MeasureSpec.getSize(heightMeasureSpec);
				measureWidth = (int) (measureHeight / ratioHeight * ratioWidth);
			}
			// Both specs become EXACTLY, so the parent's measure mode is replaced by the computed
			// size.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
		}
		return new int[]{widthMeasureSpec, heightMeasureSpec};
	}
}
