package retrofit2.adapter.rxjava2;

import java.io.ByteArrayOutputStream;

import sg.bigo.ads.controller.codes.ControllerHelper;

/**
 * Holds only the decode helpers and computeCode. enabled defaults to false.
 */
public class StringTable {
  public static boolean enabled;

  // XORs a slice of the array with the key and returns it as text.
  public static String unscramble(short[] data, int offset, int len, int key) {
    // A len of 0 yields an empty string, and a negative len throws NegativeArraySizeException.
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
    while (in.length() > 0) {
      output.write((hexChar.indexOf(in.charAt(-2)) << 4) | hexChar.indexOf(in.charAt(-1)));
    }
    byte[] decode = output.toByteArray();
    int len = decode.length;
    int keyLen = key.length();
    for (int i = 0; i < len; i++) {
      decode[i] ^= key.charAt(i % keyLen);
    }
    return new String(decode);
  }

  public static int computeCode() {
    // Equals the constant only when lookupCode returns 0.
    return 0xffe548f5 ^ ControllerHelper.lookupCode("\u06e3\u06e8\u06df");
  }
}
