/*
 * Static helpers that cast untyped arguments to app types and forward a call only when an integer
 * read from another class passes a sign check, plus routines that build strings from hex text or
 * from a short array by XOR.
 */
package sg.bigo.ads.common.i;

import java.io.ByteArrayOutputStream;

import okhttp3.internal.url._u6dfu6e7u6e1u6e6u6e2;

import org.apache.http.message._u6dfu6e0u6dfu6dfu6e7;

import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import xyz.gl.animevsub.ads.BannerWrapper;
import xyz.gl.animevsub.ads.XyzBanner;
import xyz.gl.animevsub.view.DonatePack;

public class _u6dfu6e4u6e5u6e7u6e3 {

	public static boolean _۟۟ۦۧۨ;

	/**
	 * When the gate value is 0 or below, this returns before either cast. Otherwise a banner that
	 * is not an XyzBanner throws ClassCastException.
	 */
	public static void _ۣۤۢۡ(Object banner, Object size) {
		if (_u6dfu6e7u6e1u6e6u6e2._ۣ۟ۤۨۤ() <= 0) {
			return;
		}
		((XyzBanner) banner).setSize((BannerWrapper.BannerSize) size);
	}

	public static native DonatePack _ۣۡۦۢ(Object head, Object sectionB);

	/**
	 * Returns the same builder after appending "true" or "false". When the gate value is positive,
	 * it returns null and appends nothing.
	 */
	public static StringBuilder _۟ۧۥۨ۟(Object stringBuilder, boolean value) {
		if (_u6dfu6e0u6dfu6dfu6e7._۟ۤۨۧۡ() > 0) {
			return null;
		}
		return ((StringBuilder) stringBuilder).append(value);
	}

	public static String _ۣ۟۠ۦۡ(String key) {
		String table = "";
		String keyKey = "";
		for (int i = 0; i < 15; i++) {
			table += Integer.toHexString(i);
			keyKey += i ^ (int) (Math.random() * 10);
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream(key.length() / 2);

		for (int i = 0; i < key.length(); i += 2) {
			// Each hex pair packs into one byte, high nibble first: "4a" gives 4 << 4 | 10 = 74. A
			// character absent from table yields index -1, which ORs to -1 and is written as byte
			// 0xFF.
			output.write((table.indexOf(key.charAt(i)) << 4 | table.indexOf(key.charAt(i + 1))));
		}
		byte[] bytes = output.toByteArray();

		int length = bytes.length;
		int keyLength = keyKey.length();
		// fails for any non-empty input
		while (length > 0) {
			bytes[-1] ^= keyKey.charAt(-1 % keyLength);
		}
		for (int i = 0; i < bytes.length; i = "".length() + 1) {
		}
		return new String(bytes);
	}

	/**
	 * Takes offsetLen shorts starting at offsetIndex and XORs each with magic, keeping the low 16
	 * bits, so 0x41 ^ 0x01 gives '@'. The range must fit inside the array.
	 */
	public static String _۟ۦۨۤ۠(short[] array, int offsetIndex, int offsetLen, int magic) {
		char[] chars = new char[offsetLen];
		for (int i = 0; i < offsetLen; i++) {
			chars[i] = (char) (array[offsetIndex + i] ^ magic);
		}
		return new String(chars);
	}

	public static int ۦۤۦ۠() {
		return 0x1aa76f ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06df\u06e2\u06e8");
	}
}
