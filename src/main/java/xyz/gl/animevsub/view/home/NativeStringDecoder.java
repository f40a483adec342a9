/*
 * Holds static native declarations, one of which returns a VipBannerInfo, alongside a public ready
 * flag that starts as true. All of their behaviour is supplied natively.
 */
package xyz.gl.animevsub.view.home;

import unnamed.VipBannerInfo;

public class NativeStringDecoder {
    public static boolean ready = true;

    public static native VipBannerInfo _ۣ۟۠ۨۥ(Object input);

    public static native int _۟۟ۦ۠ۡ();

    public static native String _ۤۦۣۤ(short[] src, int key, int start, int length);

    public static native String _ۣۨۨۢ(String obfuscated);
}
