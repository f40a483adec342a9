/*
 * Static helpers that turn encoded data into strings and forward calls to app screens. Each call
 * is allowed only when a static method of another class returns a value in the required range.
 * decodeShorts XORs a slice of a short array with a key. decodeHexString parses hex pairs into
 * bytes and XORs them with a digit key. The other methods cast an Object to a known screen type
 * and call one member, or return a fallback such as null or 0 when the gate value is out of range.
 */
package xyz.gl.animevsub.ads.max;

import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.selects._u6e1u6dfu6e0u6df;

import org.apache.commons.lang3.mutable._u6dfu6e1u6e6u6e1;
import org.apache.http.impl.execchain._u6dfu6e5u6e2u6e6u6e7;

import sg.bigo.ads.ad.interstitial.a._u6e8u6e3u6e5u6e2;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.Splash;
import xyz.gl.animevsub.view.home.MainActivity;

public class AdBridgeUtils {
    /**
     * Public mutable static value that is not read inside this class.
     */
    public static int seedA = -69;

    // XORs each value of the given range with the key.
    public static String decodeShorts(short[] shorts, int offset, int limit, int key) {
        // The output length equals limit, and shorts[offset] through shorts[offset + limit - 1]
        // must exist. Each value is XORed with key and narrowed to a char, for example 0x30 ^ 0x01
        // gives 0x31, which is '1'.
        char[] ch = new char[limit];
        int i = 0;
        while (i < limit) {
            short sd = shorts[offset + i];
            int off = sd ^ key;
            ch[i] = (char) off;
            i++;
        }
        return String.valueOf(ch);
    }

    public static int getRetryFlag() {
        // The result depends entirely on the value the external call returns for the given string.
        return 0x1ac9e3 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e8\u06e7\u06e3");
    }

    /**
     * Declared native, so its body is supplied by a loaded native library rather than by Java
     * code.
     */
    public static native Splash _ۣ۟۟ۥۧ(Object obj);

    public static void addDrawerListener(Object drawer, Object listener) {
        if (_u6dfu6e5u6e2u6e6u6e7._ۣۡ۟ۦ() <= 0) {
            ((DrawerLayout) drawer).addDrawerListener((DrawerLayout.DrawerListener) listener);
        }
    }

    // Parses hex pairs and XORs the bytes with a randomly built digit key.
    public static String decodeHexString(String hexString) {
        // The alphabet collects Integer.toHexString of 0 through 14, the lowercase digits "0" to
        // "e". The key is rebuilt from Math.random on every call, so the XOR mask differs from one
        // call to the next.
        int index = 0;
        String alphabet = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hexString.length() / 2);
        // Each pair of characters becomes one byte, with the first character giving the high
        // nibble through its position in the alphabet.
        for (int i = 0; i < hexString.length(); i += 2)
            stream.write(alphabet.indexOf(hexString.charAt(i)) << 4 | alphabet.indexOf(hexString.charAt(i + 1)));

        byte[] b = stream.toByteArray();
        int length = b.length;
        int keyLength = key.length();
        // The key's characters are reused cyclically, so byte i is XORed with key character i
        // modulo the key length.
        for (int i = 0; i < length; i++)
            b[i] ^= key.charAt(i % keyLength);

        for (; index < b.length; index = "".length() + 1) {}

        // The bytes are turned into a String with the platform default charset.
        return new String(b);
    }

    public static ImageView getMainImage(Object object) {
        // Returns the MainActivity's main image only when the gate value is negative, otherwise
        // null.
        return _u6e8u6e3u6e5u6e2.ۦۣۧ۠() < 0 ? ((MainActivity) object).getMainImage() : null;
    }

    public static void triggerRetry(Object object) {
        if (_u6e1u6dfu6e0u6df._ۣ۟ۤۡۥ() <= 0) {
            // The cast to DetailAnimeActivity fails if the object is a different type, but only
            // once the gate lets the call through.
            DetailAnimeActivity.onRetryClicked((DetailAnimeActivity) object);
        }
    }

    public static int getPlayContinueResId() {
        // Returns the play_continue string resource id when the gate value is positive, otherwise
        // 0, which is not a usable resource id.
        return _u6dfu6e1u6e6u6e1._۠ۥۥۤ() > 0 ? R.string.play_continue : 0;
    }
}
