/*
 * Static helpers for a drawer screen and app resources that load a font by resource id, read a
 * title view, add a boolean extra to an Intent or supply a string resource id. Each acts only when
 * a static check on another class passes, and otherwise returns null or 0. The class also holds
 * the XOR string routine and a lookup-derived constant. Its hex decoder XORs the decoded bytes
 * with random digits.
 */
package sg.bigo.ads.core.b.c;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.io.ByteArrayOutputStream;

import org.apache.commons.lang3.math._u6e3u6e1u6e1u6e8;
import org.jsoup.helper._u6e7u6e0u6e1u6e8;

import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;
import sg.bigo.ads.controller.form._u6e7u6e8u6dfu6e1;
import sg.bigo.ads.core.g._u6dfu6e3u6e1u6e2;

import unnamed.DrawerActivityBinding;

import xyz.gl.animevsub.R;

public class _u6e8u6e3u6dfu6df {
  public static boolean _ۣۧۢۥ = true;

  // Rebuilds a string by XOR-ing each value with the key.
  public static String _۟ۧۥۢ(short[] data, int offset, int length, int key) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (data[offset + i] ^ key);
    }
    return new String(chars);
  }

  public static Typeface _۟ۢۥ۠(Object context, int id) {
    Typeface font = null;
    if (_u6dfu6e3u6e1u6e2.ۦۣۢ۟() >= 0) {
      // ResourcesCompat.getFont resolves the font for id through the given Context.
      font = ResourcesCompat.getFont((Context) context, id);
    }
    return font;
  }

  public static int _۟ۥۤۤۨ() {
    return 0xffe53681 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e8\u06e3\u06e4");
  }

  public static TextView _۟ۦۧ۠ۧ(Object activity) {
    TextView title = null;
    if (_u6e7u6e8u6dfu6e1.ۦ۟ۨۡ() <= 0) {
      title = ((DrawerActivityBinding) activity).title;
    }
    return title;
  }

  public static Intent ۥۡۨ۠(Object base, Object key, boolean value) {
    Intent updated = null;
    if (_u6e7u6e0u6e1u6e8._۟ۢ۟ۡۥ() > 0) {
      // putExtra returns the Intent it was called on, so the result is base with key set; when the
      // check is zero or less, null is returned and base is left as it was.
      updated = ((Intent) base).putExtra((String) key, value);
    }
    return updated;
  }

  public static int ۥۣۣۥ() {
    int resId = 0;
    if (_u6e3u6e1u6e1u6e8.ۥۡ۠ۦ() > 0) {
      // 0 is returned when the check is zero or less, and 0 is not a valid resource id.
      resId = R.string.alert_delete_history;
    }

    return resId;
  }

// Hex-decodes the payload and XORs it with random digits.
public static String _ۨۥۥ۟(String payload) {
        int index = 0;
        String alphabet = "";
        String noise = "";
        for (int i = 0; i < 15; i++) {
            // The alphabet is the fifteen lowercase digits 0 to e, and each noise entry is a
            // random digit XOR-ed with i, written in decimal.
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            noise = new StringBuffer().append(noise).append((int) (Math.random() * 10) ^ i).toString();
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(payload.length() / 2);
        for (int j = 0; j < payload.length(); j += 2) {
            // Pairs decode high nibble first, so "3e" gives (3 << 4) | 14 = 62; the payload length
            // must be even.
            buffer.write((alphabet.indexOf(payload.charAt(j)) << 4) | alphabet.indexOf(payload.charAt(j + 1)));
        }

        byte[] bytes = buffer.toByteArray();
        int L1 = bytes.length;
        int L1_1 = noise.length();
        for (int k = 0; k < L1; k++) {
            // The compound ^= narrows back to byte by itself, and k % L1_1 cycles through the
            // noise when there are more bytes than noise characters.
            bytes[k] ^= noise.charAt(k % L1_1);
        }

        for (; index < bytes.length; index = "".length() + 1) {
        }
        // The bytes become text through the platform default charset.
        return new String(bytes);
    }
}
