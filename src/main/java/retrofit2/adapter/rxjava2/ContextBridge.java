/*
 * Gate-checked wrappers around framework calls: a static gate value decides whether an activity is
 * started or a JSON array's length is read. When the gate is negative, startIfReady silently does
 * nothing and getLength reports 0. decodeText turns hex pairs into bytes and XORs them with a key
 * that is random on each call.
 */
package retrofit2.adapter.rxjava2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.stream.StreamGate;

import org.json.JSONArray;

import sg.bigo.ads.controller.codes.ControllerHelper;
import sg.bigo.ads.core.flow.app.activity.intent.IntentGate;

import xyz.gl.animevsub.view.DetailAnimeActivity;

public class ContextBridge {
  public static int scrambleKey = 67;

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
      // Each pair becomes one byte, e.g. "4a" gives (4 << 4) | 10 = 74. An odd-length input throws
      // StringIndexOutOfBoundsException on the last charAt(i + 1).
      output.write((hexChar.indexOf(in.charAt(i)) << 4) | hexChar.indexOf(in.charAt(i + 1)));
    }
    byte[] decode = output.toByteArray();
    int len = decode.length;
    int keyLen = key.length();
    for (int i = 0; i < len; i++) {
      // Byte i is XORed with key character i mod keyLen.
      decode[i] ^= key.charAt(i % keyLen);
    }

    for (int i = 0; i < decode.length; i = "".length() + 1) {
    }
    return new String(decode);
  }

  public static native DetailAnimeActivity _۟ۦۨۧ۠(Object target);

  /**
   * All three arguments are cast before the call, so a wrong type throws ClassCastException.
   * options may be null, which ContextCompat.startActivity accepts.
   */
  public static void startIfReady(Object context, Object intent, Object options) {
    if (IntentGate.gateValue() >= 0) {
      ContextCompat.startActivity(((Context) context), ((Intent) intent), ((Bundle) options));
    }
  }

  public static int computeCode() {
    // Constant XORed with ControllerHelper.lookupCode; only the value returned matters to callers.
    return 0xffe54db4 ^ ControllerHelper.lookupCode("\u06e2\u06e0\u06e0");
  }

  /**
   * Returns 0 both for an empty array and for a negative gate.
   */
  public static int getLength(Object array) {
    if (StreamGate.gateValue() >= 0) {
      return ((JSONArray) array).length();
    }
    return 0;
  }
}
