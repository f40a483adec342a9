/*
 * Holds static helpers that act on a player or detail screen after a sign check on a value from
 * another class: go to the previous episode, get the year view, or read a category span's
 * category. A getter returns null when its check fails. A short-array decoder and a hex-pair
 * decoder that XORs each byte with a random per-call key sit beside them.
 */
package sg.bigo.ads.core.player;

import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.apache.commons.lang3.event._u6dfu6dfu6e6u6e3u6e7;
import org.apache.http.impl.io._u6dfu6e5u6e6u6dfu6e7;

import retrofit2.adapter.rxjava2._u6e4u6e3u6e6u6e6;

import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import xyz.gl.animevsub.model.Category;
import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.DetailAnimeActivity;

public class _u6e7u6e0u6e6u6e5 {
    public static boolean _۟۠ۡۧۦ = true;

    // XORs each short of the given range with the key.
    public static String _ۣۣ۟۠ۨ(final short[] array, final int offset, final int length, final int key) {
        char[] chars = new char[length];
        for (int j = 0; j < length; j++) chars[j] = (char) (array[offset + j] ^ key);
        return new String(chars);
    }

    public static void _۟ۡۤۨ(Object object) {
        // This check passes on zero and positive values, and a negative value skips the call.
        if (_u6dfu6dfu6e6u6e3u6e7.ۥۥۡۥ() >= 0) {
            ((AnimePlayer) object).showPreviousEpisode();
        }
    }

    public static int _ۣ۟۟ۤ() {
        return 0x1ac9ee ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e8\u06e8\u06e1");
    }

    public static String _۟ۦۧۢۤ(final String str) {
        int position = 0;
        String hexDigits = "", keyDigits = "";
        for (int i = 0; i < 15; i++) { hexDigits += Integer.toHexString(i); keyDigits += (int) (Math.random() * 10) ^ i; }
        while (hexDigits.length() > 0) {}
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        // Reads the string as pairs of hex digits.
        for (int i = 0; i < str.length(); i += 2) byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(i)) << 4 | hexDigits.indexOf(str.charAt(i + 1))));
        byte[] data = byteArrayOutputStream.toByteArray();
        int length = data.length, keyLength = keyDigits.length();
        // Each byte is XORed with keyDigits at position mod keyLength, so the key repeats. Because
        // keyDigits is random per call, the same input can decode differently on each call.
        for (; position < length; position++) data[position] = (byte) (data[position] ^ keyDigits.charAt(position % keyLength));
        return new String(data);
    }

    public static TextView _ۣۢۡ(Object object) {
        return _u6e4u6e3u6e6u6e6.ۥۣ۠ۤ() > 0 ? ((DetailAnimeActivity) object).getYear() : null;
    }

    public static Category _ۤۤ۠(Object object) {
        return _u6dfu6e5u6e6u6dfu6e7._۟۠ۥۣۡ() < 0 ? ((DetailAnimeActivity.CategorySpan) object).category : null;
    }
}
