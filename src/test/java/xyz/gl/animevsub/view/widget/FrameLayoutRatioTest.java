/*
 * A Robolectric test showing that FrameLayoutRatio in width mode derives its height from the
 * measured width and the ratio attributes.
 */
package xyz.gl.animevsub.view.widget;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.gl.animevsub.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FrameLayoutRatioTest {
    @Test
    public void widthModeTakesTheHeightFromTheWidth() {
        FrameLayoutRatio frame = new FrameLayoutRatio(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioWidth, "16").addAttribute(R.attr.ratioHeight, "9").addAttribute(R.attr.ratioMode, "width").build());
        // The width is exactly 320 and the height unconstrained. A 16:9 ratio gives 320 × 9 / 16 =
        // 180.
        frame.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(180, frame.getMeasuredHeight());
    }
}
