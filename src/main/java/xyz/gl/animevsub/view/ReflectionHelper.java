/*
 * Static native helpers that take an Object, a String or nothing and return an int, String,
 * ClassLoader, DrawerLayout or boolean, or take a short array with an offset, length and key, plus
 * one shared flag.
 */
package xyz.gl.animevsub.view;

import androidx.drawerlayout.widget.DrawerLayout;

public class ReflectionHelper {
    public static native int _۟ۡۥۥ۟(Object target);
    public static native int _۟ۤۧۤۡ();
    public static native String _۟ۧ(String text);
    public static native ClassLoader _ۡۥۦۣ(Object target);
    public static native DrawerLayout _ۢ۠ۨۨ(Object target);
    public static native boolean _ۣۣۢ۟(Object target, int value);
    public static native int _ۢۥۤ۟();
    public static native void _ۣۥۣۢ(Object target, int value);
    public static native String ۥۥۨۤ(short[] data, int offset, int length, int key);
    /**
     * It is static and public, so every caller shares one value, and it starts out false.
     */
    public static boolean flag;
}
