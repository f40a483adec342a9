/*
 * Declares static native entry points and one shared public boolean flag. Every method body is
 * native, so Java only fixes their signatures.
 */
package xyz.gl.animevsub.view.home;

public class NativeHomeBridge {
    public static boolean loaded;

    public static native void _ۤۢۢۦ(Object target, Object listener);

    public static native String _ۡ۠ۢۡ(short[] src, int index, int offset, int length);

    public static native int _۟ۥ۠ۡ();

    public static native void _۟۠ۦۤۨ(Object ctx, int id);

    public static native String _۠ۥۤۦ(String name);
}
