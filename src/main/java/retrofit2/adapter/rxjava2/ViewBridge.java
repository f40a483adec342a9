/*
 * Gate-checked accessors for ad state, search input, resource ids, the splash screen and player or
 * title views. Each reads one static gate value and either forwards to the cast target or returns
 * false, null or 0. Some tests are inverted: getSearchInput and requestSplashPermissions act only
 * on a negative gate, getVolume only below zero. computeCode is also read by
 * ActivityBridge.createLoader, which builds a loader only when the result is above zero.
 */
package retrofit2.adapter.rxjava2;

import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import okhttp3.internal.url.UrlGate;

import org.apache.http.client.ClientGate;
import org.apache.http.cookie.params.CookieGate;

import sg.bigo.ads.ad.splash.checks.SplashGate;
import sg.bigo.ads.common.state.AdCommonGate;
import sg.bigo.ads.common.view.gesture.ViewGate;
import sg.bigo.ads.controller.codes.ControllerHelper;

import unnamed.AdStateHolder;
import unnamed.SearchHolder;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.Splash;
import xyz.gl.animevsub.view.widget.HandleGesturePlayer;

public class ViewBridge {
  /**
   * Starts true, but no method here reads it.
   */
  public static boolean enabled = true;

  // XORs a slice of the array with the key and returns it as text.
  public static String unscramble(short[] data, int offset, int len, int key) {
    // The buffer has exactly len chars; a negative len throws NegativeArraySizeException.
    char[] buf = new char[len];
    for (int i = 0; i < len; i++) {
      buf[i] = (char) (data[offset + i] ^ key);
    }
    return new String(buf);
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

    ByteArrayOutputStream output = new ByteArrayOutputStream(in.length() / 2);
    for (int i = 0; i < in.length(); i += 2) {
      // Pairs are read left to right, e.g. "4a" becomes (4 << 4) | 10 = 74. An odd length throws
      // at charAt(i + 1).
      output.write((hexChar.indexOf(in.charAt(i)) << 4) | hexChar.indexOf(in.charAt(i + 1)));
    }
    byte[] decode = output.toByteArray();
    int len = decode.length;
    int keyLen = key.length();
    for (int i = 0; i < len; i++) {
      // The key is rebuilt from Math.random on every call, so the same input can give different
      // text.
      decode[i] ^= key.charAt(i % keyLen);
    }

    for (int i = 0; i < decode.length; i = "".length() + 1) {
    }
    return new String(decode);
  }

  /**
   * False here also means "gate negative", not only "ad not loaded".
   */
  public static boolean checkAdReady(Object invocationTarget) {
    if (AdCommonGate.gateValue() >= 0) {
      return ((AdStateHolder) invocationTarget).isLoaded();
    }
    return false;
  }

  /**
   * A non-negative gate gives null, so the field is read only on a negative value.
   */
  public static EditText getSearchInput(Object invocationTarget) {
    if (UrlGate.gateValue() >= 0) {
      return null;
    }
    return ((SearchHolder) invocationTarget).searchInput;
  }

  /**
   * Returns the string resource id, or 0 when the gate is negative.
   */
  public static int getTabRankId() {
    if (CookieGate.gateValue() >= 0) {
      return R.string.tab_rank;
    }
    return 0;
  }

  /**
   * Permissions are requested only when the gate is negative; otherwise it returns at once.
   */
  public static void requestSplashPermissions(Object invocationTarget) {
    if (SplashGate.gateValue() >= 0) {
      return;
    }
    ((Splash) invocationTarget).requestPermissions();
    return;
  }

  /**
   * ActivityBridge.createLoader needs this value to be strictly positive.
   */
  public static int computeCode() {
    return 0x1ab2d8 ^ ControllerHelper.lookupCode("\u06e2\u06e3\u06e5");
  }

  /**
   * Reads volume only when the gate is strictly below zero; 0 and above give 0.
   */
  public static int getVolume(Object invocationTarget) {
    if (ViewGate.gateValue() < 0) {
      return ((HandleGesturePlayer) invocationTarget).volume;
    }
    return 0;
  }

  /**
   * Forwards to getTitleTextView on a non-negative gate, else null.
   */
  public static TextView getTitleView(Object invocationTarget) {
    if (ClientGate.gateValue() >= 0) {
      return ((DetailAnimeActivity) invocationTarget).getTitleTextView();
    }
    return null;
  }
}
