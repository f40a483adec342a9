/*
 * Callback for j92 bound to one Splash, which is passed in at construction. Both callbacks are
 * native: a takes a String result and b takes nothing. The static helpers are native too, and one
 * of them returns a FirebaseAnalytics instance.
 */
package xyz.gl.animevsub.view;

import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.j92;

public final class SplashAuthListener implements j92 {
    // Encoded string data.
    private static final short[] encodedStrings = {2849, 2861, 2871, 2860, 2870, 2864, 2875, 2817, 2861, 2854, 2855, 1752, 1775,
            1785, 1791, 1766, 1790, 1446, 1418, 1424, 1419, 1425, 1431, 1436, 1446, 1418, 1409, 1408, 2169, 2146, 2113,
            2146, 2170, 2152, 2175, 2126, 2156, 2174, 2152, 2085, 2083, 2083, 2083, 2084, 2354, 2335, 2320, 2329, 2315,
            2335, 2329, 2331, 1950, 1981, 1973, 1979, 1980, 1035, 1040, 1075, 1040, 1032, 1050, 1037, 1084, 1054, 1036,
            1050, 1111, 1105, 1105, 1105, 1110, 2939, 2892, 2906, 2908, 2885, 2909, 801, 796, 792, 784, 815, 794, 795,
            784, 318, 275, 284, 277, 263, 275, 277, 279, 1094, 1125, 1133, 1123, 1124};
    /**
     * The splash this listener works with, assigned by the constructor.
     */
    public Splash splash;

    public SplashAuthListener(Splash splash) {
        this.splash = splash;
    }

    public static native short[] _ۣ۟ۤۡ();

    public static native void _ۣ۟ۨۢۧ(Object target, Object value, Object extra);

    public static native void _۟ۤۥۨۤ(Object target, Object value);

    public static native FirebaseAnalytics _ۢ۠ۡۦ(Object target);

    public static native void _ۣۢ۟ۨ(Object target, Object value);

    /**
     * a receives a String while b receives nothing, so any result reaches this listener only
     * through a.
     */
    @Override
    public native void a(String result);

    @Override
    public native void b();
}
