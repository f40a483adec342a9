/*
 * Static accessors for player, search and detail screens that cast an Object and read a
 * controller, a context, a title view or a source code, or call hideFavorite. Each acts only when
 * a static check on another class passes, and otherwise returns null. The class also carries the
 * XOR string routine and a constant derived by XOR with a lookup result. Its hex decoder XORs
 * every decoded byte with a cycling run of random digits.
 */
package sg.bigo.ads.core.b.c;

import android.content.Context;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.apache.http.impl.execchain._u6dfu6e5u6e2u6e6u6e7;
import org.apache.http.message._u6e7u6e1u6e5u6e6;

import sg.bigo.ads.common.view.b.u6e6u6e2u6e6u6e5;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;
import sg.bigo.ads.core.player.b._u6e1u6e0u6e5u6e1;

import unnamed.PlayerController;

import xyz.gl.animevsub.job.JobStatus;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.SearchActivity;
import xyz.gl.animevsub.view.widget.HandleGesturePlayer;

public class _u6e4u6e7u6e1 {
  public static int ۥ۟ۢ۟ = -92;

  // Rebuilds a string by XOR-ing each value with the key.
  public static String _۟۠ۡۧۥ(short[] data, int offset, int length, int key) {
    // A zero length gives an empty string, and a negative one throws NegativeArraySizeException.
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (data[offset + i] ^ key);
    }
    return new String(chars);
  }

  public static TextView _۟ۥۦۦۨ(Object adapter) {
    TextView view = null;
    // The title view is read from the search result holder only when the status is zero or less.
    if (JobStatus.status() <= 0) {
      view = ((SearchActivity.ResultAdapter.ResultViewHolder) adapter).getTitleView();
    }
    return view;
  }

  public static int _ۡۦۢۡ() {
    return 0x1aba3b ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e4\u06e4\u06e3");
  }

  public static PlayerController ۥۣ۟ۡ(Object player) {
    PlayerController controller = null;
    if (_u6e7u6e1u6e5u6e6._۟ۥ۟ۧۨ() >= 0) {
      controller = ((AnimePlayer) player).controller;
    }
    return controller;
  }

  public static Context _ۢۦۣ۠(Object player) {
    Context value = null;
    if (_u6e1u6e0u6e5u6e1._۟۟۟ۡۦ() < 0) {
      value = ((HandleGesturePlayer) player).context;
    }
    return value;
  }

  public static void _ۣۥۦۤ(Object activity) {
    // hideFavorite is skipped silently when the check is positive.
    if (_u6dfu6e5u6e2u6e6u6e7._ۣۡ۟ۦ() <= 0) {
      ((DetailAnimeActivity) activity).hideFavorite();
    }
  }

  public static String _ۣۥۧ۠(Object source) {
    String code = null;
    if (u6e6u6e2u6e6u6e5._ۤۡۧ() <= 0) {
      code = ((AnimeSource) source).getAnimeSourceCode();
    }
    return code;
  }

  // Hex-decodes the payload and XORs it with random digits.
  public static String ۦۢۦۦ(String payload) {
    int index = 0;
    String alphabet = "";
    String noise = "";
    // The noise has 15 entries, each between 0 and 15, so it is between 15 and 30 characters long.
    for (int i = 0; i < 15; i++) {
      alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
      noise = new StringBuffer().append(noise).append((int) (Math.random() * 10) ^ i).toString();
    }

    ByteArrayOutputStream buffer = new ByteArrayOutputStream(payload.length() / 2);
    for (int j = 0; j < payload.length(); j += 2) {
      // For example "0b" becomes (0 << 4) | 11 = 11.
      buffer.write((alphabet.indexOf(payload.charAt(j)) << 4) | alphabet.indexOf(payload.charAt(j + 1)));
    }

    byte[] bytes = buffer.toByteArray();
    int L1 = bytes.length;
    int L1_1 = noise.length();
    // Bytes wrap around the noise with k % L1_1: with noise of length 20, byte 21 uses noise char
    // 1; the noise chars are ASCII digits, so each byte is XOR-ed with a value from 0x30 to 0x39.
    for (int k = 0; k < L1; k++) {
      bytes[k] = (byte) (bytes[k] ^ noise.charAt(k % L1_1));
    }

    for (; index < bytes.length; index = "".length() + 1) {
    }
    // The bytes are read back as text with the platform default charset.
    return new String(bytes);
  }
}
