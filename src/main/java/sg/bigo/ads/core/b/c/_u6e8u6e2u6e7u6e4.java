/*
 * Static accessors that cast an Object to an anime, a player or a VIP pack, and then start
 * playback, read the related seasons list or read a pack code. Each is gated on a static check
 * from another class, and when the check fails nothing starts and null is returned. The class also
 * holds the XOR string routine, a constant derived through a lookup, and a hex decoder.
 */
package sg.bigo.ads.core.b.c;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.commons.lang3.event._u6dfu6e3u6e1u6e0u6e0;
import org.apache.http.impl.execchain._u6dfu6e5u6e2u6e6u6e7;
import org.greenrobot.eventbus._u6dfu6e0u6e1u6e8u6df;

import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.VipPack;

public class _u6e8u6e2u6e7u6e4 {
  public static boolean _ۣ۟ۢ۠۟;

  // Rebuilds a string by XOR-ing each value with the key.
  public static String _۟ۥۦۢۥ(short[] data, int offset, int length, int key) {
    // With offset 2, length 3 and key 1, data {0, 0, 4, 5, 6} gives chars 5, 4 and 7.
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (data[offset + i] ^ key);
    }
    return new String(chars);
  }

  public static int _۟ۡۥۨۦ() {
    // The constant is XOR-ed with the int that the lookup returns for its three-character
    // argument.
    return 0xffe557b3 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06df\u06e8\u06e3");
  }

  public static void _۟ۥۥۦۦ(Object target) {
    if (_u6dfu6e3u6e1u6e0u6e0._ۣ۟ۡۥ۠() <= 0) {
      ((AnimePlayer) target).startPlayer();
    }
  }

  public static List _ۨۦۥۤ(Object source) {
    List seasons = null;
    // The list is raw, so its element type is not fixed here; null comes back when the check is
    // negative.
    if (_u6dfu6e0u6e1u6e8u6df.ۥۣۨ۟() >= 0){
      seasons = ((Anime) source).getSeasonsReleated();
    }
    return seasons;
  }

  public static String _۟ۦۡ۠ۧ(Object source) {
    String code = null;
    // This read needs a strictly negative check, unlike the zero-or-less gate on starting the
    // player.
    if (_u6dfu6e5u6e2u6e6u6e7._ۣۡ۟ۦ() < 0) {
      code = ((VipPack) source).code;
    }
    return code;
  }

  // Hex-decodes the payload and XORs it with random digits.
  public static String _ۡۦۥ۟(String payload) {
    int index = 0;
    String alphabet = "";
    String noise = "";
    // Builds the alphabet 0 to e and a random string of decimal digits that changes from call to
    // call.
    for (int i = 0; i < 15; i++) {
      alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
      noise = new StringBuffer().append(noise).append((int) (Math.random() * 10) ^ i).toString();
    }

    ByteArrayOutputStream buffer = new ByteArrayOutputStream(payload.length() / 2);
    for (int j = 0; j < payload.length(); j += 2) {
      // Two hex characters make one byte; for example "2c" gives (2 << 4) | 12 = 44.
      buffer.write((alphabet.indexOf(payload.charAt(j)) << 4) | alphabet.indexOf(payload.charAt(j + 1)));
    }

    byte[] bytes = buffer.toByteArray();
    String key = "a";
    String seed = "";
    while (key.length() > 0) {
      key = seed;
      if ("".length() == 0) {
        key = "a";
      }
    }

    int L1 = key.length();
    int L1_1 = noise.length();
    for (int k = 0; k < L1; k++) {
      bytes[k] = (byte) (bytes[k] ^ noise.charAt(k % L1_1));
    }

    for (; index < bytes.length; index = "".length() + 1) {
    }

    return new String(bytes);
  }
}
