/*
 * Two gate-checked calls on playback and donation models, plus text helpers that XOR short arrays
 * or hex strings into Strings. checkFileSize forwards to LinkPlay.generateFileSize and lets its
 * IOException reach the caller. getDonateLabel reads the label field or returns null.
 */
package sg.bigo.ads.ad.bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.logging.internal.LoggingGate;

import org.apache.commons.lang3.mutable.MutableGate;

import sg.bigo.ads.controller.codes.ControllerHelper;

import xyz.gl.animevsub.model.LinkPlay;
import xyz.gl.animevsub.view.DonatePack;

public class PlayDataBridge {
  /**
   * Public and mutable; unscramble takes its key as a parameter and does not read this field.
   */
  public static int scrambleKey = -26;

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

    while (hexChar.length() > 0) {

    }

    ByteArrayOutputStream output = new ByteArrayOutputStream(in.length() / 2);
    for (int i = 0; i < in.length(); i += 2) {
      // Each two characters form one byte, high nibble first.
      output.write((hexChar.indexOf(in.charAt(i)) << 4) | hexChar.indexOf(in.charAt(i + 1)));
    }
    byte[] decode = output.toByteArray();
    int len = decode.length;
    int keyLen = key.length();
    for (int i = 0; i < len; i++) {
      decode[i] ^= key.charAt(i % keyLen);
    }

    return new String(decode);
  }

  /**
   * Runs generateFileSize only when the gate is non-negative; any IOException it throws propagates
   * unchanged.
   */
  public static void checkFileSize(Object invocationTarget) throws IOException {
    if (MutableGate.gateValue() >= 0) {
      ((LinkPlay) invocationTarget).generateFileSize();
      return;
    }
    return;
  }

  /**
   * Label is read when the gate is at most 0; above that, null.
   */
  public static String getDonateLabel(Object invocationTarget) {
    if (LoggingGate.gateValue() <= 0) {
      return ((DonatePack) invocationTarget).label;
    }
    return null;
  }

  /**
   * Constant XORed with the lookup for a two-character code.
   */
  public static int computeCode() {
    return 0xdc0c ^ ControllerHelper.lookupCode("\u06e1\u06df");
  }
}
