/*
 * Collects static native declarations that mostly take a context-like Object and return view
 * pieces: a TextView, ImageButton, LinearLayout or ViewPropertyAnimator. Others return a
 * DonateActivity.DonateItem or plain ints and strings. No method has a Java body, so callers rely
 * only on these signatures matching the native library.
 */
package xyz.gl.animevsub.view.widget;

import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.gl.animevsub.view.DonateActivity;

public class NativeViewHelper {
    /**
     * A public mutable flag that nothing in this class reads or writes, so its meaning comes from
     * its users.
     */
    public static boolean enabled;

    public static native TextView _ۨۦۨۧ(Object ctx);

    public static native ImageButton _۠ۢۢ۠(Object ctx);

    public static native ViewPropertyAnimator _۟ۥۣۧۢ(Object ctx);

    public static native String _۟ۧۢۤ۟(Object ctx);

    public static native int _۟ۡۧۤ۠(Object ctx);

    public static native LinearLayout _۟ۥۣۡ۟(Object ctx);

    public static native String _ۧ۠ۤۨ(short[] src, int key, int start, int length);

    public static native String ۥ۟ۡ(String input);

    public static native int _ۧۨۤۤ();

    public static native DonateActivity.DonateItem _ۣ۟۟ۤ();

    public static native void _۟ۦۣۣ۠(Object ctx, float alpha);

    public static native int _ۨۤۢۤ();

    public static native Object _۟۠ۡۧۧ(Object ctx, Object arg);
}
