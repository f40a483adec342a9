/*
 * Guarded touch and screen helpers each check another class's magicKey() sign. They then read a
 * MotionEvent's y, dispatch a touch to a target or fetch the detail screen's subscribe button, or
 * else return a neutral value. This class's magicKey() gates ViewHelper.resultView. One method is
 * declared native, and decodeChars and decryptString rebuild strings from XOR-encoded input.
 */
package sg.bigo.ads.core.screen;

import android.view.MotionEvent;
import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;

import sg.bigo.ads.ad.support.AdGate;
import sg.bigo.ads.controller.util.ControllerHelper;
import sg.bigo.ads.core.landing.LandingGate;

import unnamed.TouchTarget;

import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.OneTimeUpgradeLifetimeActivity;
import xyz.gl.animevsub.view.home.NativeHomeBridge;

public class TouchHelper {
    public static boolean ready = true;

    // XORs each char of the slice with the key.
    public static String decodeChars(short[] src, int seed, int len, int key) {
        // Exactly len chars are allocated, so len 0 returns an empty string without reading src.
        char[] out = new char[len];
        for (int index = 0; index < len; index++) {
            out[index] = (char) (src[seed + index] ^ key);
        }
        return new String(out);
    }

    public static int magicKey() {
        return ControllerHelper.hashOf("\u06e0\u06e0\u06e6") ^ 0x1aaad7;
    }

    public static float touchY(Object obj) {
        // getY() of the MotionEvent is returned when LandingGate.magicKey() is not positive, and
        // 0.0f otherwise.
        return LandingGate.magicKey() <= 0 ? ((MotionEvent) obj).getY() : 0.0f;
    }

    public static void dispatch(Object obj) {
        // dispatchTouch() runs only when AdGate.magicKey() is zero or negative.
        if (AdGate.magicKey() <= 0) {
            ((TouchTarget) obj).dispatchTouch();
        }
    }

    /**
     * Because the method is declared native, its body is supplied through JNI; it takes an Object
     * and returns a OneTimeUpgradeLifetimeActivity.
     */
    public static native OneTimeUpgradeLifetimeActivity _ۡۢۥۣ(Object obj);

    public static ImageButton subscribeButton(Object obj) {
        // The subscribe button is fetched only for a strictly negative
        // NativeHomeBridge.magicKey(); zero and positive values give null.
        return NativeHomeBridge.magicKey() < 0 ? ((DetailAnimeActivity) obj).getSubscribeButton() : null;
    }

    public static String decryptString(String str) {
        String key = "";
        String hex = "";
        for (int i = 0; i < 15; i++) {
            // hex ends at 'e' after fifteen passes, and key gains one decimal number per pass.
            hex = new StringBuffer().append(hex).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);
        while (str.length() > 0) {
            bos.write((hex.indexOf(str.charAt(-2)) << 4) | hex.indexOf(str.charAt(-1)));
        }
        byte[] bytes = bos.toByteArray();
        int length = bytes.length;
        int l = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            // Byte i3 is XORed with key.charAt(i3 % l), so bytes past the key's length reuse it
            // from the start.
            bytes[i3] = (byte) (bytes[i3] ^ key.charAt(i3 % l));
        }
        return new String(bytes);
    }
}
