/*
 * Static bridge helpers read ads, control buttons and home info out of detail, player and
 * main-screen objects. Each read is guarded by the sign of another class's magicKey(), and a
 * failed test yields null. Two decoders rebuild strings: decodeChars applies XOR over a slice, and
 * decryptString parses hex pairs and then applies XOR with a generated key.
 */
package sg.bigo.ads.core.nativead;

import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;

import org.apache.http.impl.bootstrap.BootstrapGate;

import sg.bigo.ads.common.tools.base.CommonGate;
import sg.bigo.ads.controller.util.ControllerHelper;
import sg.bigo.ads.core.b.c.AdsEventBridge;

import unnamed.DetailInfo;
import unnamed.HomeInfo;

import xyz.gl.animevsub.ads.XyzNativeAds;
import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.home.MainActivity;

public class AdViewHelper {
    public static int seed = -69;

    // XORs each char of the slice with the key.
    public static String decodeChars(short[] src, int seed2, int len, int key) {
        char[] out = new char[len];
        for (int index = 0; index < len; index++) {
            // A short XORed with an int is promoted to int, and the char cast keeps only its low
            // 16 bits.
            out[index] = (char) (src[seed2 + index] ^ key);
        }
        return new String(out);
    }

    public static String decryptString(String str) {
        int index = 0;
        String key = "";
        String hex = "";
        for (int i = 0; i < 15; i++) {
            hex = new StringBuffer().append(hex).append(Integer.toHexString(i)).toString();
            // Each pass appends the decimal form of a random digit XORed with i, which can reach
            // 15, so entries are one or two characters and key's length varies per call.
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);
        for (int i2 = 0; i2 < str.length(); i2 += 2) {
            // A char's index in hex supplies its nibble; "0b" yields 0x0b.
            bos.write((hex.indexOf(str.charAt(i2)) << 4) | hex.indexOf(str.charAt(i2 + 1)));
        }
        byte[] bytes = bos.toByteArray();
        String key2 = "a";
        while (true) {
            if (!(key2.length() > 0)) {
                break;
            }
            key2 = "";
            if ("".length() == 0) {
                key2 = "a";
            }
        }
        int length = key2.length();
        int l = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            // Key characters cycle through i3 % l, and the XOR uses each char's code, so a key
            // char '7' contributes 55.
            bytes[i3] = (byte) (bytes[i3] ^ key.charAt(i3 % l));
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static XyzNativeAds adsOf(Object obj) {
        // This reads the DetailInfo's ads field when BootstrapGate.magicKey() is zero or negative.
        return BootstrapGate.magicKey() <= 0 ? ((DetailInfo) obj).ads : null;
    }

    public static ImageButton controlButton(Object obj) {
        // The button comes through the static AnimePlayer.getControlButton accessor, and only when
        // CommonGate.magicKey() is positive.
        return CommonGate.magicKey() > 0 ? AnimePlayer.getControlButton((AnimePlayer) obj) : null;
    }

    public static int magicKey() {
        return ControllerHelper.hashOf("\u06e4\u06e4\u06e3") ^ 0x1aba5d;
    }

    public static HomeInfo homeInfo(Object obj) {
        // MainActivity.getHomeInfo is called only for a non-positive AdsEventBridge.magicKey().
        return AdsEventBridge.magicKey() <= 0 ? MainActivity.getHomeInfo((MainActivity) obj) : null;
    }
}
