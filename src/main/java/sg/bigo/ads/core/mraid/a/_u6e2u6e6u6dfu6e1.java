/*
 * Holds static helpers that each cast an Object argument and return one value from it, either a
 * string's length or a player's rewind button, when a value from another class passes a sign
 * check. When the check fails, they return 0 or null instead. Two decoders turn input into text:
 * one works on a range of shorts and the other on hex pairs. No method shown reads or writes the
 * public int field.
 */
package sg.bigo.ads.core.mraid.a;

import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;

import org.chromium.support_lib_boundary.u6e6u6e5u6dfu6e6;

import sg.bigo.ads.ad.bridge._u6e3u6e6u6e1u6e1;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import xyz.gl.animevsub.view.AnimePlayer;

public class _u6e2u6e6u6dfu6e1 {
    public static int _۟ۢ۟۟ۦ;

    // XORs each short of the given range with the key.
    public static String _ۢ۟۟ۡ(final short[] array, final int offset, final int length, final int key) {
        // Each char is the low 16 bits of short XOR key, so the array {0x41, 0x42} with key 3
        // gives "BA". An offset plus length that runs past the array end throws.
        char[] chars = new char[length];
        for (int j = 0; j < length; j++) chars[j] = (char) (array[offset + j] ^ key);
        return new String(chars);
    }

    public static int _۟ۥۧۡ(Object object) {
        // The cast to String happens only inside the branch, so a non-String argument throws only
        // when the check passes.
        return u6e6u6e5u6dfu6e6._۟ۡ۟ۨۦ() < 0 ? ((String) object).length() : 0;
    }

    public static String _۟ۦۨۥۢ(final String str) {
        int position = 0;
        String hexDigits = "", keyDigits = "";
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

    public static ImageButton ۥ۟ۨۢ(Object object) {
        // A null result can come from the failed check as well as from the getter itself.
        return _u6e3u6e6u6e1u6e1._۟۟۟ۦۥ() < 0 ? AnimePlayer.getRewindButton((AnimePlayer) object) : null;
    }

    public static int _ۣۧۧۦ() {
        return 0x1ac9d6 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e8\u06e7\u06df");
    }
}
