/*
 * Static helpers that cast an Object argument to an app type and read one member from it, such as
 * text, a state string, a drawer root or a Context. Each read happens only when a static check on
 * another class returns a value in the required range, and null is returned otherwise. A char-wise
 * XOR routine rebuilds a string from a short array. A hex routine turns digit pairs into bytes and
 * mixes them with randomly drawn digits, and one method derives an int by XOR-ing a fixed constant
 * with a lookup result.
 */
package sg.bigo.ads.core.b.c;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.ByteArrayOutputStream;

import org.apache.http.ssl._u6dfu6e3u6e0u6e6u6e3;
import org.jsoup._u6dfu6e4u6dfu6dfu6e4;

import sg.bigo.ads.ad.interstitial.a._u6e7u6e5u6e0u6df;
import sg.bigo.ads.common.media._u6e0u6dfu6e4u6e6;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import unnamed.TextSource;
import unnamed.DrawerActivityBinding;
import unnamed.AdStateHolder;

import xyz.gl.animevsub.view.DetailAnimeActivity;

public class _u6dfu6e5u6e3u6e5u6e8 {
  public static int _ۡۧۧۨ = -91;

  // Rebuilds a string by XOR-ing each value with the key.
  public static String ۦۣۨۨ(short[] data, int offset, int length, int key) {
    // Builds length chars starting at offset, so offset + length must stay within data or an
    // ArrayIndexOutOfBoundsException is thrown; for example data {0x41} with offset 0, length 1
    // and key 0 gives "A".
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (data[offset + i] ^ key);
    }
    return new String(chars);
  }

  public static String _۟۟۟۠۠(Object holder, boolean flag) {
    String value = null;
    // The cast and read run only when the check is zero or more; a holder that is not a TextSource
    // then throws ClassCastException.
    if (_u6dfu6e3u6e0u6e6u6e3._۟۟ۥۡ۠() >= 0) {
      value = ((TextSource) holder).getText(flag);
    }
    return value;
  }

  public static String _۟۟ۢۡۧ(Object holder) {
    String value = null;
    if (_u6e7u6e5u6e0u6df._۠۟ۨ۠() >= 0) {
      value = ((AdStateHolder) holder).getState();
    }
    return value;
  }

  public static DrawerLayout _۟۠ۥۣۣ(Object view) {
    DrawerLayout layout = null;
    // Unlike its neighbours, this gate opens only on a negative value.
    if (_u6dfu6e4u6dfu6dfu6e4._۟۟ۦ۠ۧ() < 0) {
      layout = ((DrawerActivityBinding) view).getRoot();
    }
    return layout;
  }

  // Hex-decodes the payload and XORs it with random digits.
  public static String _۟۠ۨۧۥ(String payload) {
    int index = 0;
    String alphabet = "";
    String noise = "";
    // Integer.toHexString for 0 to 14 makes the alphabet the fifteen lowercase digits 0 through e,
    // with no f; each noise entry is a random 0 to 9 XOR-ed with i, written in decimal, so it adds
    // one or two digit characters.
    for (int i = 0; i < 15; i++) {
      alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
      noise = new StringBuffer().append(noise).append((int) (Math.random() * 10) ^ i).toString();
    }

    ByteArrayOutputStream buffer = new ByteArrayOutputStream(payload.length() / 2);
    for (int j = 0; j < payload.length(); j += 2) {
      // Each pair of characters becomes one byte, high nibble first: "1a" gives (1 << 4) | 10 =
      // 26; a character outside the alphabet, such as f or an uppercase letter, has index -1 and
      // only the low eight bits are written, while an odd-length payload throws on charAt(j + 1).
      buffer.write((alphabet.indexOf(payload.charAt(j)) << 4) | alphabet.indexOf(payload.charAt(j + 1)));
    }

    byte[] bytes = buffer.toByteArray();

    String key1 = "a";
    String result2 = "";
    while (key1.length() > 0) {
      key1 = result2;
      if ("".length() == 0) {
        key1 = "a";
      }
    }
    int L1 = key1.length();
    for (int k = 0; k < L1; k++) {
      bytes[k] = (byte) (bytes[k] ^ noise.charAt(k % noise.length()));
    }

    for (; index < bytes.length; index = "".length() + 1) {
    }
    return new String(bytes);
  }

  public static Context _ۣۨ۠۟(Object extra) {
    Context value = null;
    if (_u6e0u6dfu6e4u6e6._ۣۡۨۥ() <= 0) {
      value = ((DetailAnimeActivity.CategorySpan) extra).context;
    }
    return value;
  }

  public static int ۦۢ۟۠() {
    // The three-character argument goes to a lookup on another class, and its int result is XOR-ed
    // with the constant.
    return 0x1abdca ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e5\u06e1\u06e7");
  }
}
