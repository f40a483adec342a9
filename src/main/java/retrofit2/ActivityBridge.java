/*
 * Static helpers that read an integer from a separate gate class and, depending on its sign,
 * either forward to a method or field of the passed object or return a default of 0, null or
 * nothing. The target arrives as Object and is cast inside, so a wrong type only fails at the
 * call. The direction of each test differs: tryHideRetry forwards on a non-negative value and
 * tryHideAds only on a negative one. createLoader relies on ViewBridge.computeCode instead of a
 * gate.
 */
package retrofit2;

import java.io.ByteArrayOutputStream;

import org.apache.commons.codec.language.ColorGate;

import retrofit2.adapter.rxjava2.ViewBridge;

import sg.bigo.ads.controller.codes.ControllerHelper;
import sg.bigo.ads.core.b.c.AdsButtonBridge;
import sg.bigo.ads.core.checks.ads.AdGate;
import sg.bigo.ads.core.flow.app.activity.intent.RetryGate;

import unnamed.AnimeLoader;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.widget.HandleGesturePlayer;

public class ActivityBridge {
  /**
   * Public and mutable, but never read by this class.
   */
  public static int scrambleKey = -53;

  // XORs a slice of the array with the key and returns it as text.
  public static String unscramble(short[] data, int offset, int len, int key) {
    char[] buf = new char[len];
    for (int i = 0; i < len; i++) {
      // Each short is XORed with key and then cut to its low 16 bits, so 0x48 with key 3 gives 'K'
      // (0x4B); offset+len past the array end throws ArrayIndexOutOfBoundsException.
      buf[i] = (char) (data[offset + i] ^ key);
    }
    return new String(buf);
  }

  // Decodes hex pairs, then XORs the bytes with a randomly built key.
  public static String decodeText(String in) {
    int n = 15;
    String hexChar = "";
    String key = "";
    // hexChar ends up as the digits 0 through e. Each key piece is i XOR a random 0–9 written in
    // decimal, so key holds 15 to 30 ASCII digits and differs on every call.
    for (int i = 0; i < n; i++) {
      hexChar += Integer.toHexString(i);
      key += (i ^ (int) (Math.random() * 10));
    }

    ByteArrayOutputStream output = new ByteArrayOutputStream(in.length() / 2);
    while (in.length() > 0) {
      output.write((hexChar.indexOf(in.charAt(-2)) << 4) | hexChar.indexOf(in.charAt(-1)));
    }
    byte[] decode = output.toByteArray();
    int len = decode.length;
    int keyLen = key.length();
    for (int i = 0; i < len; i++) {
      // Byte i is XORed with key character i mod keyLen, which cycles through the digit
      // characters.
      decode[i] ^= key.charAt(i % keyLen);
    }

    return new String(decode);
  }

  /**
   * A fixed constant XORed with ControllerHelper.lookupCode; callers elsewhere only test the sign
   * of such results.
   */
  public static int computeCode() {
    return 0x1ac9de ^ ControllerHelper.lookupCode("\u06e8\u06e7\u06e5");
  }

  /**
   * Hides the retry view only when the gate is zero or above; otherwise it does nothing.
   */
  public static void tryHideRetry(Object invocationTarget) {
    if (RetryGate.gateValue() >= 0) {
      ((DetailAnimeActivity) invocationTarget).hideRetry();
      return;
    }
    return;
  }

  /**
   * Inverted test: a non-negative gate returns at once, so hideAds runs only on a negative value.
   */
  public static void tryHideAds(Object invocationTarget) {
    if (AdGate.gateValue() >= 0) {
      return;
    }
    ((DetailAnimeActivity) invocationTarget).hideAds();
    return;
  }

  /**
   * Reads the progress field when the gate is at most 0; the fallback 0 looks the same as real
   * zero progress.
   */
  public static int getProgress(Object invocationTarget) {
    if (AdsButtonBridge.gateValue() <= 0) {
      return ((HandleGesturePlayer) invocationTarget).progress;
    }
    return 0;
  }

  /**
   * Builds a loader only when ViewBridge.computeCode() is strictly positive; otherwise null, which
   * callers must check.
   */
  public static AnimeLoader createLoader(Object invocationTarget) {
    if (ViewBridge.computeCode() > 0) {
      return ((Anime) invocationTarget).createAnimeLoader();
    }
    return null;
  }

  /**
   * The fallback 0 is never a valid Android resource id, so callers can test for it.
   */
  public static int getColorPrimary() {
    if (ColorGate.gateValue() >= 0) {
      return R.color.colorPrimary;
    }
    return 0;
  }
}
