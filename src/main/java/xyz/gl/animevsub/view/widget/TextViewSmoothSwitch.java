/*
 * A TextSwitcher whose child views come from the native factory method a. The factory is installed
 * in the constructor, so the switcher already has views to swap before any text is set.
 */
package xyz.gl.animevsub.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

public final class TextViewSmoothSwitch extends TextSwitcher {
    private static final short[] encodedData = {471, 475, 474, 448, 465, 460, 448, 941, 952, 952, 958, 959};
    public ViewSwitcher.ViewFactory viewFactory;

    public TextViewSmoothSwitch(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // setFactory builds both switcher children straight away, calling a(ctx) twice, so a must
        // return a new view on each call.
        setFactory(() -> TextViewSmoothSwitch.a(ctx));
    }

    public final native void setText(int textResId);

    public static native View a(Context ctx);

    public static final native View b(Context ctx);

    public static native void _۟۟ۡۥ۟(Object target, Object source);

    public static native short[] ۥۡۨۤ();
}
