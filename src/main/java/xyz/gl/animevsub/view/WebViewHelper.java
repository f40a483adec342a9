/*
 * Holds one shared integer field, offset, plus static native helpers that return a String,
 * WebSettings, aa, AppBarLayout, int or Episode.
 */
package xyz.gl.animevsub.view;

import android.webkit.WebSettings;

import com.google.android.material.appbar.AppBarLayout;

import unnamed.aa;

import xyz.gl.animevsub.model.Episode;

/**
 * offset is static and public, so all callers share it and may change it, and it starts at -90.
 */
public class WebViewHelper { public static int offset = -90;
    public static native String _۟۟ۦۡ۟(String text);
    public static native WebSettings _۟ۡ۠ۥ(Object target);
    public static native aa _ۣ۟ۤۥ۟(Object target);
    public static native AppBarLayout _۟ۨۤۤ(Object target);
    public static native int _ۣۢۥ۠();
    public static native Episode ۦۡۡۦ(Object target);
    public static native String _ۣۧۧۨ(short[] data, int offset, int length, int key);
}
