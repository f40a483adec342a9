/*
 * Declares static native methods, one returning a VipBannerInfo and one a long for an entity
 * object, beside a public int offset that starts at -58.
 */
package xyz.gl.animevsub.view.widget;

import unnamed.VipBannerInfo;

public class NativeWidgetBridge {
    public static int offset = -58;

    public static native int ۥۥۨۢ();

    public static native String _ۣ۟۟ۢ۟(short[] src, int key, int start, int length);

    public static native void _۟۟۟ۥۨ(Object ctx);

    public static native String _۟ۡۥۡۦ(String key);

    public static native void _ۣ۟۠ۨۨ(Object target, int arg);

    public static native VipBannerInfo _ۣۦۡۥ(Object input);

    public static native long _ۢۡۦۣ(Object entity);
}
