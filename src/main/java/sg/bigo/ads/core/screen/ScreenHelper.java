/*
 * Guarded accessors cover player banner info, ad state text, window brightness, device rotation
 * state and comment sending. Each tests another class's magicKey() and either casts and forwards
 * or returns null, 0 or 0.0f. ViewHelper.magicKey() guards bannerInfo. decryptString decodes hex
 * pairs and XORs every resulting byte with a generated key string.
 */
package sg.bigo.ads.core.screen;

import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

import org.apache.http.impl.client.ClientGate;

import sg.bigo.ads.ad.interstitial.support.InterstitialGate;
import sg.bigo.ads.controller.flags.FlagGate;
import sg.bigo.ads.controller.player.ViewHelper;
import sg.bigo.ads.controller.util.ControllerHelper;

import unnamed.AdStateHolder;
import unnamed.DeviceHelper;
import unnamed.VipBannerInfo;

import xyz.gl.animevsub.ads.max.AdNavigationHelpers;
import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.CommentActivity;

public class ScreenHelper {
    /**
     * Without an initializer this field starts false.
     */
    public static boolean ready;

    // XORs each char of the slice with the key.
    public static String decodeChars(short[] src, int seed, int len, int key) {
        char[] out = new char[len];
        for (int index = 0; index < len; index++) {
            out[index] = (char) (src[seed + index] ^ key);
        }
        return new String(out);
    }

    public static int magicKey() {
        return ControllerHelper.hashOf("\u06e2\u06e0\u06e1") ^ 0xffe54db4;
    }

    public static VipBannerInfo bannerInfo(Object obj) {
        // vipBannerInfo is read only when ViewHelper.magicKey() is zero or negative.
        return ViewHelper.magicKey() <= 0 ? ((AnimePlayer) obj).vipBannerInfo : null;
    }

    public static String textOf(Object obj) {
        return FlagGate.magicKey() >= 0 ? ((AdStateHolder) obj).text() : null;
    }

    public static float brightness(Object obj) {
        // screenBrightness is returned only for a negative InterstitialGate.magicKey(); the 0.0f
        // fallback is itself a legal brightness, so it cannot signal failure alone.
        return InterstitialGate.magicKey() < 0 ? ((WindowManager.LayoutParams) obj).screenBrightness : 0.0f;
    }

    public static int rotationState() {
        // DeviceHelper.currentState() is forwarded when ClientGate.magicKey() is positive, and 0
        // is returned otherwise.
        return ClientGate.magicKey() > 0 ? DeviceHelper.currentState() : 0;
    }

    public static void submit(Object obj, Object obj2) {
        // obj2 is cast to String for sendComment, so a non-String throws ClassCastException;
        // nothing is sent when AdNavigationHelpers.magicKey() is not positive.
        if (AdNavigationHelpers.magicKey() > 0) {
            ((CommentActivity) obj).sendComment((String) obj2);
        }
    }

    public static String decryptString(String str) {
        int index = 0;
        String key = "";
        String hex = "";
        for (int i = 0; i < 15; i++) {
            hex = new StringBuffer().append(hex).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);
        // The index advances by two per byte, so an input of n chars yields n / 2 bytes.
        for (int i2 = 0; i2 < str.length(); i2 += 2) {
            bos.write((hex.indexOf(str.charAt(i2)) << 4) | hex.indexOf(str.charAt(i2 + 1)));
        }
        byte[] bytes = bos.toByteArray();
        // Every decoded byte is XORed, and once i3 reaches the key length l, the key wraps back to
        // key.charAt(0).
        int length = bytes.length;
        int l = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ key.charAt(i3 % l));
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
}
