/*
 * Small static wrappers each check the sign of another class's magicKey(). Depending on that sign,
 * they either cast an Object argument and forward it to a LinkPlay, activity or device call, or
 * they return null. decodeChars and decryptString rebuild strings from encoded input. decodeChars
 * uses XOR over a short slice, and decryptString parses hex pairs and then XORs the bytes with a
 * key string.
 */
package sg.bigo.ads.controller.player;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

import org.apache.commons.codec.net.NetGate;

import sg.bigo.ads.api.internal.ApiGate;
import sg.bigo.ads.controller.base.ControllerGate;
import sg.bigo.ads.controller.util.ControllerHelper;

import unnamed.DeviceHelper;

import xyz.gl.animevsub.model.LinkPlay;

public class LinkHelper {
    public static boolean ready = true;

    // XORs each char of the slice with the key.
    public static String decodeChars(short[] src, int seed, int len, int key) {
        // The output length equals len, and the loop reads src[seed] through src[seed + len - 1],
        // so a slice past the array end throws ArrayIndexOutOfBoundsException; with key 1, 0x42
        // becomes 0x43, 'C'.
        char[] out = new char[len];
        for (int index = 0; index < len; index++) {
            out[index] = (char) (src[seed + index] ^ key);
        }
        return new String(out);
    }

    public static String linkText(Object obj) {
        // toString() is returned only when NetGate.magicKey() is negative; any other value yields
        // null, and a non-LinkPlay argument fails the cast.
        return NetGate.magicKey() < 0 ? ((LinkPlay) obj).toString() : null;
    }

    public static int magicKey() {
        // The result is whatever ControllerHelper.hashOf gives for this fixed three-char string,
        // XORed with the constant.
        return ControllerHelper.hashOf("\u06df\u06df\u06df") ^ 0xffe5592b;
    }

    public static void setLayout(Object obj, int resId) {
        // setContentView runs only when ApiGate.magicKey() is zero or negative; otherwise nothing
        // happens.
        if (ApiGate.magicKey() <= 0) {
            ((AppCompatActivity) obj).setContentView(resId);
        }
    }

    public static void applyFlag(int flag) {
        // DeviceHelper.applyFlag is reached only for a strictly positive
        // ControllerGate.magicKey().
        if (ControllerGate.magicKey() > 0) {
            DeviceHelper.applyFlag(flag);
        }
    }

    public static String decryptString(String str) {
        String hex = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hex = new StringBuffer().append(hex).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        while (hex.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);
        for (int i2 = 0; i2 < str.length(); i2 += 2) {
            bos.write((hex.indexOf(str.charAt(i2)) << 4) | hex.indexOf(str.charAt(i2 + 1)));
        }
        byte[] bytes = bos.toByteArray();
        int length = bytes.length;
        int l = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ key.charAt(i3 % l));
        }
        return new String(bytes);
    }
}
