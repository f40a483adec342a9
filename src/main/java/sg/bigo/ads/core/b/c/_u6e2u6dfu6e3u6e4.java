/*
 * Static helpers that cast an Object argument to an app view or activity and then read a button, a
 * VIP banner info or a ratio mode, or forward a subscribe click. Each of these runs only when a
 * static check on another class falls in the required range, and otherwise the helper returns null
 * or 0 or does nothing. The class also holds the XOR string routine, an int derived by XOR-ing a
 * constant with a lookup, and a hex decoder.
 */
package sg.bigo.ads.core.b.c;

import android.view.View;
import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.u6e5u6e1u6e1u6e1;

import sg.bigo.ads.common.a._u6dfu6e1u6e4u6e6;
import sg.bigo.ads.common.view._u6e8u6e6u6e8u6e6;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import unnamed.DrawerActivityBinding;
import unnamed.VipBannerInfo;

import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.home.MainActivity;
import xyz.gl.animevsub.view.widget.FrameLayoutRatio;

public class _u6e2u6dfu6e3u6e4 {
  public static boolean _ۣۢۥۤ;

  // Rebuilds a string by XOR-ing each value with the key.
  public static String _۟ۡۤۦۨ(short[] data, int offset, int length, int key) {
    // Output char i is data[offset + i] XOR key, cut to sixteen bits by the char cast.
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (data[offset + i] ^ key);
    }
    return new String(chars);
  }

  public static ImageButton _ۣ۟ۨۤ۠(Object view) {
    ImageButton button = null;
    // Only an exact zero from the check lets the cast run; any other value leaves the result null.
    if (_u6e8u6e6u6e8u6e6.ۥۤۢۤ() == 0) {
      button = ((DrawerActivityBinding) view).button;
    }
    return button;
  }

  public static VipBannerInfo _۟ۧۦ۠ۥ(Object context) {
    VipBannerInfo value = null;
    if (_u6dfu6e1u6e4u6e6._ۢ۟۠ۧ() > 0) {
      value = ((MainActivity) context).vipBannerInfo;
    }
    return value;
  }

  public static int _ۤۨ۟ۦ() {
    return 0xffe54dbd ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e2\u06e0\u06e0");
  }

  public static int ۥۣۨۢ(Object view) {
    int mode = 0;
    // When the check is zero or more the method returns 0, which looks the same as a ratioMode
    // that really is 0.
    if (_u6dfu6e4u6e6u6e8u6e4._۟ۦ۟۠ۧ() < 0) {
      mode = ((FrameLayoutRatio) view).ratioMode;
    }
    return mode;
  }

  public static void _ۧۡۦ۠(Object activity, Object view) {
    // The activity and the clicked view go to the static handler; nothing is returned either way.
    if (u6e5u6e1u6e1u6e1._ۨۢۢ۟() >= 0) {
      DetailAnimeActivity.onSubscribeClick((DetailAnimeActivity) activity, (View) view);
    }
  }

    // Hex-decodes the payload and XORs it with random digits.
    public static String _ۨۡ۠۠(String payload) {
        int index = 0;
        String alphabet = "";
        String noise = "";
        // The alphabet holds the fifteen lowercase hex digits 0 to e, and the noise is a run of
        // decimal digits drawn anew on every call.
        for (int i = 0; i < 15; i++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            noise = new StringBuffer().append(noise).append((int) (Math.random() * 10) ^ i).toString();
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(payload.length() / 2);
        for (int j = 0; j < payload.length(); j += 2) {
            // The payload is read two characters at a time, so its length must be even.
            buffer.write((alphabet.indexOf(payload.charAt(j)) << 4) | alphabet.indexOf(payload.charAt(j + 1)));
        }

        byte[] bytes = buffer.toByteArray();
        int L1 = bytes.length;
        int L1_1 = noise.length();
        while (L1 > 0) {
            bytes[-1] ^= noise.charAt(-1 % L1_1);
        }

        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
}
