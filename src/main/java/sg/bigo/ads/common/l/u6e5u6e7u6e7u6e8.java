/*
 * Gated helpers return a PlayerHolder's imageButton and append a String to a StringBuffer, giving
 * null when a value from another class fails its sign check. A hex routine, an XOR string decoder
 * and an XOR-derived int sit alongside.
 */
package sg.bigo.ads.common.l;

import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;

import org.apache.http.impl.pool._u6dfu6e2u6dfu6e2u6e5;

import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import unnamed.PlayerHolder;

import xyz.gl.animevsub.ads.AdsUtils;

public class u6e5u6e7u6e7u6e8 {

	public static boolean _۟ۦۤ۠ۤ;

	public static ImageButton _ۣ۟۠۟ۤ(Object holder) {
		// Proceeds to the field read only for a negative gate value.
		if (_u6dfu6e2u6dfu6e2u6e5._۟ۦۤۧۤ() >= 0) {
			return null;
		}
		return ((PlayerHolder) holder).imageButton;
	}

	public static StringBuffer _۟ۥۤ۠ۥ(Object sb, Object value) {
		// Returns the same StringBuffer after appending. A null value casts without error and
		// appends "null", while a negative gate value returns null with nothing appended.
		if (AdsUtils.guardValue() < 0) {
			return null;
		}
		return ((StringBuffer) sb).append((String) value);
	}

	public static String _۟ۢۡۥۤ(String key) {
		String table = "";
		String keyKey = "";
		for (int i = 0; i < 15; i++) {
			table += Integer.toHexString(i);
			keyKey += i ^ (int) (Math.random() * 10);
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream(key.length() / 2);

		for (int i = 0; i < key.length(); i += 2) {
			// Each pair of hex characters becomes one byte: "ff" is not in range because table
			// ends at 'e', but "0a" gives 10.
			output.write((table.indexOf(key.charAt(i)) << 4 | table.indexOf(key.charAt(i + 1))));
		}
		byte[] bytes = output.toByteArray();

		// never exits
		String s = "a";
		while (s.length() > 0) {
			s = "";
			if (s.length() == 0) {
				s = "a";
			}
		}
		for (int i = 0, l = s.length(), kl = keyKey.length(); i < l; i++) {
			bytes[i] ^= keyKey.charAt(i % kl);
		}
		for (int i = 0; i < bytes.length; i = "".length() + 1) {
		}

		return new String(bytes);
	}

	/**
	 * An offsetLen of 0 gives an empty string. Any range running past the array's end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String _۟۠۠۠(short[] array, int offsetIndex, int offsetLen, int magic) {
		char[] chars = new char[offsetLen];
		for (int i = 0; i < offsetLen; i++) {
			chars[i] = (char) (array[offsetIndex + i] ^ magic);
		}
		return new String(chars);
	}

	public static int _۟ۦۦۣۨ() {
		// The result is the other class's lookup for the given string XORed with a fixed mask.
		return 0xffe55831 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06df\u06e3\u06e5");
	}
}
