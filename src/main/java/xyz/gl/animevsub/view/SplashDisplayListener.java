/*
 * Implements mz1 for one Splash given at construction, receiving an a02 in onWillDisplay. That
 * callback is native, as is every static helper, including those that return a JSONObject, a jx1,
 * a boolean or a short array.
 */
package xyz.gl.animevsub.view;

import org.json.JSONObject;

import unnamed.a02;
import unnamed.jx1;
import unnamed.mz1;

public final class SplashDisplayListener implements mz1 {
    // Encoded string data.
    private static final short[] encodedStrings = {1872, 1859, 1872, 1883, 1857, 1379, 1377, 1398, 1387, 1389, 1388, 1155, 1158,
            1170, 1175, 1154, 1171, 1193, 1173, 1177, 1176, 1168, 1183, 1169, 2833, 2835, 2818, 2871, 2822, 2822, 2842,
            2847, 2837, 2839, 2818, 2847, 2841, 2840, 2869, 2841, 2840, 2818, 2835, 2830, 2818, 2910, 2904, 2904, 2904,
            2911};
    /**
     * Assigned by the constructor and available to the native onWillDisplay.
     */
    public Splash splash;

    public SplashDisplayListener(Splash splash) {
        this.splash = splash;
    }

    public static native void _۟۠۟ۢۥ(Object target, Object value);

    public static native void _۟۠ۡۥۢ(Object target, Object value, Object extra, int mask, Object marker);

    public static native short[] _۟۠ۢۦۧ();

    public static native void _۠ۦ۟(Object target);

    public static native void _ۡ۟۠ۧ(Object target, Object value);

    public static native JSONObject _ۣ۠ۨۧ(Object target);

    public static native jx1 _ۣۡۢۥ(Object target);

    public static native boolean ۦۢۦۦ(Object target, Object value);

    /**
     * Receives the a02 object, and its handling has no Java body.
     */
    @Override
    public native void onWillDisplay(a02 ad);
}
