/*
 * Static helpers in the same style as AdBridgeUtils. They decode short arrays and hex strings, and
 * forward calls to the splash screen, main screen, an AdStateHolder and an ActivityLauncher. Each
 * forward happens only when a static method of another class returns a value in the required
 * range, and otherwise returns null or 0L or does nothing.
 */
package xyz.gl.animevsub.ads.max;

import android.content.Context;

import java.io.ByteArrayOutputStream;

import okhttp3.internal.url._u6dfu6e6u6e3u6e8u6e1;

import org.apache.commons.lang3.mutable._u6dfu6e1u6e6u6e1;

import sg.bigo.ads.api.b._u6e2u6e1u6e4;
import sg.bigo.ads.controller.a._u6dfu6e6u6e8u6e4u6e3;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import unnamed.ActivityLauncher;
import unnamed.AdStateHolder;

import xyz.gl.animevsub.view.Splash;
import xyz.gl.animevsub.view.home.MainActivity;

public class AdNavigationHelpers {
    /**
     * Public mutable static value that is not read inside this class.
     */
    public static int seedB = 44;

    // XORs each value of the given range with the key.
    public static String decodeShorts(short[] discontinuousValues, int processedCount, int startIndex, int endIndex) {
        // By position, the third parameter is the output length and the fourth is the XOR key,
        // while processedCount is the first index read from the array.
        char[] buffer = new char[startIndex];
        int index = 0;
        while (index < startIndex) {
            int shiftedValue =
                    discontinuousValues[processedCount + index] ^ endIndex;
            buffer[index] = (char) shiftedValue;
            index++;
        }
        return String.valueOf(buffer);
    }

    // Parses hex pairs; the key loop fails with an index error for any non-empty result.
    public static String decodeHexString(String hexString) {
        // Builds the same lowercase alphabet, 0 through e, and the same per-call random digit key
        // as the matching method in AdBridgeUtils.
        int index = 0;
        String alphabet = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hexString.length() / 2);
        // Each pair of characters becomes one byte, high nibble first.
        for (int i = 0; i < hexString.length(); i += 2)
            stream.write(alphabet.indexOf(hexString.charAt(i)) << 4 | alphabet.indexOf(hexString.charAt(i + 1)));

        byte[] b = stream.toByteArray();
        int length = b.length;
        int keyLength = key.length();
        while (length > 0) {
            b[-1] ^= key.charAt(-1 % keyLength);
        }

        for (; index < b.length; index = "".length() + 1) {}

        return new String(b);
    }

    public static int getSeedHash() {
        // The result depends entirely on the value the external call returns for the given string.
        return 0x1aa710 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06df\u06e1\u06e0");
    }

    public static String getSplashDeviceId(Object object) {
        // Reads the Splash device id only when the gate value is zero or positive, otherwise
        // returns null.
        return _u6dfu6e6u6e8u6e4u6e3._۟ۥ۟ۦۤ() >= 0 ? ((Splash) object).getDeviceId() : null;
    }

    public static long getAdStateId(Object object) {
        // Returns the holder's state id when the gate value is zero or positive, otherwise 0L.
        return _u6dfu6e1u6e6u6e1._۠ۥۥۤ() >= 0 ? ((AdStateHolder) object).getStateId() : 0L;
    }

    public static void triggerMainAction(Object object) {
        // Only a strictly positive gate value triggers the MainActivity action.
        if (_u6e2u6e1u6e4._ۡۧۧ() > 0) {
            ((MainActivity) object).triggerMainAction();
        }
    }

    public static void launchActivity(Object object) {
        if (_u6dfu6e6u6e3u6e8u6e1._۠۟ۦۡ() <= 0) {
            // The object must be a Context for ActivityLauncher.launch; the call happens only when
            // the gate value is zero or negative.
            ActivityLauncher.launch((Context) object);
        }
    }
}
