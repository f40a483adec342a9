/*
 * Holds static helpers for the player code. When a value from another class passes a sign check,
 * each one casts its arguments and then reads a layout holder's container, starts playback of a
 * link for an anime episode, or builds an orientation-aware player from a context. If the check
 * fails, getters return null and the play call is skipped. Two decoders and a method returning an
 * empty string or null complete the class.
 */
package sg.bigo.ads.core.player;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.selects._u6e1u6dfu6e0u6df;

import okhttp3.internal.http.u6e6u6e1u6e6u6e2;

import okio._u6dfu6e4u6e7u6e2u6df;

import sg.bigo.ads.common.w._u6dfu6e0u6dfu6e8u6e2;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import unnamed.PlayerFactory;
import unnamed.PlayerLayoutHolder;
import unnamed.PlaybackListener;

import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.Episode;
import xyz.gl.animevsub.model.LinkPlay;
import xyz.gl.animevsub.utils.ScreenOrientationPlayer;

public class _u6dfu6e3u6e4u6e3u6e7 {
    public static int _۟ۢۧۡۥ = 65;

    // XORs each short of the given range with the key.
    public static String _۠۠ۢۢ(final short[] array, final int offset, final int length, final int key) {
        // chars is sized to length up front, so a negative length throws
        // NegativeArraySizeException before any element is read.
        char[] chars = new char[length];
        for (int j = 0; j < length; j++) chars[j] = (char) (array[offset + j] ^ key);
        return new String(chars);
    }

    public static String _ۣۣ۟۟۠() {
        // Returns the empty string when the check value is negative and null otherwise, so callers
        // must handle both.
        return _u6dfu6e0u6dfu6e8u6e2._۠ۦۡۡ() < 0 ? "" : null;
    }

    public static LinearLayout _ۣ۟۟۠ۨ(Object object) {
        return _u6dfu6e4u6e7u6e2u6df._۟ۢ۟ۡۦ() <= 0 ? ((PlayerLayoutHolder) object).container : null;
    }

    public static String _۟ۧۧ۟ۤ(final String str) {
        int position = 0;
        String hexDigits = "", keyDigits = "";
        // hexDigits collects Integer.toHexString of 0 through 14, one char each. keyDigits gets a
        // fresh random digit XOR i on each call; for example, digit 3 at i = 12 appends "15".
        for (int i = 0; i < 15; i++) { hexDigits += Integer.toHexString(i); keyDigits += (int) (Math.random() * 10) ^ i; }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        // Reads the string as pairs of hex digits.
        for (int i = 0; i < str.length(); i += 2) byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(i)) << 4 | hexDigits.indexOf(str.charAt(i + 1))));
        byte[] data = byteArrayOutputStream.toByteArray();
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int length = marker.length(), keyLength = keyDigits.length();
        for (int i = 0; i < length; i++) data[i] = (byte) (data[i] ^ keyDigits.charAt(i % keyLength));
        for (; position < data.length; position = "".length() + 1) {}
        return new String(data);
    }

    public static void _۠ۤۧ۟(Object object, Object object2, Object object3, Object object4) {
        // All four casts happen inside the branch, so wrong argument types throw only when the
        // check passes.
        if (_u6e1u6dfu6e0u6df._ۣ۟ۤۡۥ() <= 0) {
            ((PlaybackListener) object).play((LinkPlay) object2, (Anime) object3, (Episode) object4);
        }
    }

    public static ScreenOrientationPlayer _ۤۥۣۢ(Object object, Object object2) {
        return u6e6u6e1u6e6u6e2.ۦ۟ۡۤ() < 0 ? ((PlayerFactory) object).createPlayer((Context) object2) : null;
    }

    public static int _ۣۧ۟ۡ() {
        return 0xffe54573 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e4\u06e8\u06e3");
    }
}
