/*
 * Gate-checked bridges for the detail activity, splash screen, ad state, spans, the action bar and
 * a switch widget. Each method reads one static gate value and either forwards to the cast target
 * or falls back to null, false or nothing. applySpan and loadSplashAds act only on a negative
 * gate, and checkPaused only on a strictly positive one. refreshAds and setSwitchState have no
 * fallback value because they return void.
 */
package sg.bigo.ads.ad.bridge;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.ByteArrayOutputStream;

import me.zhanghai.android.materialprogressbar.SwitchGate;

import org.apache.commons.lang3.text.TextFormatGate;
import org.apache.commons.lang3.time.TimeGate;
import org.apache.commons.text.matcher.MatcherGate;
import org.jsoup.nodes.NodeGate;

import sg.bigo.ads.ad.interstitial.refresh.InterstitialGate;
import sg.bigo.ads.controller.codes.ControllerHelper;
import sg.bigo.ads.core.screen.TouchHelper;
import sg.bigo.ads.core.text.span.SpanGate;

import unnamed.AdStateHolder;
import unnamed.SwitchTarget;

import xyz.gl.animevsub.ads.AdRefresher;
import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.Splash;
import xyz.gl.animevsub.view.widget.TextViewSmoothSwitch;

public class ViewHelper {
  /**
   * Defaults to false and is not read here.
   */
  public static boolean enabled;

  // XORs a slice of the array with the key and returns it as text.
  public static String unscramble(short[] data, int offset, int len, int key) {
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
      // Hex pairs are decoded high nibble first; an odd-length input throws at charAt(i + 1).
      output.write((hexChar.indexOf(in.charAt(i)) << 4) | hexChar.indexOf(in.charAt(i + 1)));
    }
    byte[] decode = output.toByteArray();
    int len = decode.length;
    int keyLen = key.length();
    while (len > 0) {
      decode[-1] ^= key.charAt(-1 % keyLen);
    }

    for (int i = 0; i < decode.length; i = "".length() + 1) {
    }
    return new String(decode);
  }

  /**
   * Returns the activity's SwipeRefreshLayout when the gate is at most 0, else null.
   */
  public static SwipeRefreshLayout getRefreshLayout(Object invocationTarget) {
    if (InterstitialGate.gateValue() <= 0) {
      return ((DetailAnimeActivity) invocationTarget).getRefresh();
    }
    return null;
  }

  /**
   * Constant XORed with ControllerHelper.lookupCode.
   */
  public static int computeCode() {
    return 0x1abd88 ^ ControllerHelper.lookupCode("\u06e5\u06e0\u06df");
  }

  /**
   * invocationTarget must be a Context; the label is built by the static
   * TextViewSmoothSwitch.createLabel.
   */
  public static View createLabel(Object invocationTarget) {
    if (NodeGate.gateValue() >= 0) {
      return TextViewSmoothSwitch.createLabel(((Context) invocationTarget));
    }
    return null;
  }

  /**
   * Zero counts as not paused, since the test is strictly greater than zero.
   */
  public static boolean checkPaused(Object invocationTarget) {
    if (TextFormatGate.gateValue() > 0) {
      return ((AdStateHolder) invocationTarget).isPaused();
    }
    return false;
  }

  /**
   * The span is set only on a negative gate. start, end and flags go to SpannableString.setSpan
   * unchanged, which throws IndexOutOfBoundsException if the range lies outside the text.
   */
  public static void applySpan(Object invocationTarget, Object span, int start, int end, int flags) {
    if (SpanGate.gateValue() >= 0) {
      return;
    }
    ((SpannableString) invocationTarget).setSpan(span, start, end, flags);
    return;
  }

  /**
   * getSupportActionBar may itself return null, so null here has two causes.
   */
  public static ActionBar getActionBar(Object invocationTarget) {
    if (MatcherGate.gateValue() <= 0) {
      return ((AppCompatActivity) invocationTarget).getSupportActionBar();
    }
    return null;
  }

  /**
   * Inverted: loadAds runs only when the gate is negative.
   */
  public static void loadSplashAds(Object invocationTarget) {
    if (TimeGate.gateValue() >= 0) {
      return;
    }
    ((Splash) invocationTarget).loadAds();
    return;
  }

  /**
   * state is passed only on a non-negative gate; otherwise the switch keeps its current state.
   */
  public static void setSwitchState(Object invocationTarget, boolean state) {
    if (SwitchGate.gateValue() >= 0) {
      ((SwitchTarget) invocationTarget).setState(state);
    }
  }

  /**
   * Gated on TouchHelper.gateValue; a negative value skips the refresh.
   */
  public static void refreshAds(Object invocationTarget) {
    if (TouchHelper.gateValue() >= 0) {
      ((AdRefresher) invocationTarget).refresh();
    }
  }
}
