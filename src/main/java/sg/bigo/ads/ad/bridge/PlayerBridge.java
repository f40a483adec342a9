/*
 * Gate-checked bridges for the player screen: the source list, an action object, playback state,
 * label text and the play icon. Each reads a static gate and either forwards to the cast target or
 * returns null, false or nothing. The thresholds differ per method: performAction needs a strictly
 * positive value, getPlayIcon a strictly negative one, and the rest zero or below.
 */
package sg.bigo.ads.ad.bridge;

import android.widget.ImageButton;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import kotlinx.serialization.json.internal.JsonGate;

import org.apache.http.message.MessageGate;

import sg.bigo.ads.PlayIconGate;
import sg.bigo.ads.controller.labels.text.SetTextGate;
import sg.bigo.ads.controller.codes.ControllerHelper;

import unnamed.Actionable;

import xyz.gl.animevsub.model.AnimeSourceKt;
import xyz.gl.animevsub.receiver.GateChecker;
import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.DetailAnimeActivity;

public class PlayerBridge {
  /**
   * Not read within this class.
   */
  public static int scrambleKey = -39;

  // XORs a slice of the array with the key and returns it as text.
  public static String unscramble(short[] data, int offset, int len, int key) {
    char[] buf = new char[len];
    for (int i = 0; i < len; i++) {
      buf[i] = (char) (data[offset + i] ^ key);
    }
    return new String(buf);
  }

  public static int computeCode() {
    // Constant XORed with ControllerHelper.lookupCode.
    return 0xffe548c8 ^ ControllerHelper.lookupCode("\u06e3\u06e8\u06e6");
  }

  /**
   * Returns the raw List from AnimeSourceKt when the gate is at most 0, else null.
   */
  public static List getSourceList() {
    if (GateChecker.gateValue() <= 0) {
      return AnimeSourceKt.getAnimeSourceHaveUI();
    }
    return null;
  }

  /**
   * A gate of exactly 0 skips the action, since the test is strictly greater than zero.
   */
  public static void performAction(Object invocationTarget) {
    if (MessageGate.gateValue() > 0) {
      ((Actionable) invocationTarget).perform();
    }
    return;
  }

  /**
   * False also covers a positive gate, not only a stopped player.
   */
  public static boolean checkPlaying(Object invocationTarget) {
    if (JsonGate.gateValue() <= 0) {
      return ((AnimePlayer) invocationTarget).isPlaying();
    }
    return false;
  }

  /**
   * text is cast to CharSequence, so a null passes straight through to setText.
   */
  public static void setLabelText(Object invocationTarget, Object text) {
    if (SetTextGate.gateValue() <= 0) {
      ((TextView) invocationTarget).setText(((CharSequence) text));
    }
    return;
  }

  /**
   * Only a strictly negative gate returns the icon; zero gives null.
   */
  public static ImageButton getPlayIcon(Object invocationTarget) {
    if (PlayIconGate.gateValue() < 0) {
      return ((DetailAnimeActivity) invocationTarget).getPlayIcon();
    }
    return null;
  }

  // Decodes hex pairs, then XORs the bytes with a randomly built key.
  public static String decodeText(String in) {
    int n = 15;
    String hexChar = "";
    String key = "";
    for (int i = 0; i < n; i++) {
      hexChar += Integer.toHexString(i);
      key += (i ^ (int) (Math.random() * 10));
    }

    while (hexChar.length() > 0) {

    }

    ByteArrayOutputStream output = new ByteArrayOutputStream(in.length() / 2);
    for (int i = 0; i < in.length(); i += 2) {
      // Example: "0c" yields (0 << 4) | 12 = 12.
      output.write((hexChar.indexOf(in.charAt(i)) << 4) | hexChar.indexOf(in.charAt(i + 1)));
    }
    byte[] decode = output.toByteArray();
    int len = decode.length;
    int keyLen = key.length();
    for (int i = 0; i < len; i++) {
      // Key characters are ASCII digits, so each byte is XORed with a value from 0x30 to 0x39.
      decode[i] ^= key.charAt(i % keyLen);
    }

    return new String(decode);
  }
}
