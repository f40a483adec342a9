/*
 * Gated accessors return a player's button, a styleable attribute array and a string resource id,
 * or null or 0 when a value from another class fails its sign check. A native method and XOR-based
 * string and int helpers sit alongside them.
 */
package sg.bigo.ads.common.k;

import android.widget.Button;

import java.io.ByteArrayOutputStream;

import org.apache.commons.lang3.event._u6dfu6dfu6e6u6e3u6e7;
import org.apache.commons.ssl.asn1._u6dfu6e0u6e0u6e0u6e2;

import sg.bigo.ads.common.g.b._u6dfu6e1u6e3u6dfu6e0;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.widget.ImageViewRatio;

public class _u6e1u6e4u6e8u6e0 {

	public static boolean _ۧۦۦۢ;

	/**
	 * Implemented in native code, so a call throws UnsatisfiedLinkError unless a loaded library
	 * provides it.
	 */
	public static native ImageViewRatio _۟ۢ۟۠ۧ(Object player);

	public static Button _ۣ۟ۧۢ(Object overlay) {
		// Returns null when the gate value is positive. Otherwise overlay must be an AnimePlayer.
		if (_u6dfu6e0u6e0u6e0u6e2.ۥۣ۠ۥ() > 0) {
			return null;
		}
		return ((AnimePlayer) overlay).getButton();
	}

	public static int[] _ۣۨۦۢ() {
		// The static array itself is returned when the gate value is negative, so writes into it
		// by a caller change R.styleable.FrameLayoutRatio.
		if (_u6dfu6e1u6e3u6dfu6e0.ۦۣۧۢ() >= 0) {
			return null;
		}
		return R.styleable.FrameLayoutRatio;
	}

	public static int _۟ۧۡۦۣ() {
		// Returns 0 instead of R.string.finish_app when the gate value is 0 or below.
		if (_u6dfu6dfu6e6u6e3u6e7.ۥۥۡۥ() <= 0) {
			return 0;
		}
		return R.string.finish_app;
	}

	public static String _۟ۤۢ۠(String key) {
		String table = "";
		String keyKey = "";
		for (int i = 0; i < 15; i++) {
			table += Integer.toHexString(i);
			keyKey += i ^ (int) (Math.random() * 10);
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream(key.length() / 2);

		// fails for any non-empty key
		while (key.length() > 0) {
			output.write((table.indexOf(key.charAt(-2)) << 4 | table.indexOf(key.charAt(-1))));
		}
		byte[] bytes = output.toByteArray();

		// Byte i is XORed with key character i % kl, wrapping round the key.
		for (int i = 0, l = bytes.length, kl = keyKey.length(); i < l; i++) {
			bytes[i] ^= keyKey.charAt(i % kl);
		}

		return new String(bytes);
	}

	/**
	 * The char cast truncates, so bits of magic above the low 16 never reach the output.
	 */
	public static String ۥۨۥۤ(short[] array, int offsetIndex, int offsetLen, int magic) {
		char[] chars = new char[offsetLen];
		for (int i = 0; i < offsetLen; i++) {
			chars[i] = (char) (array[offsetIndex + i] ^ magic);
		}
		return new String(chars);
	}

	public static int _ۢۧ۟ۦ() {
		return 0x1aa794 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06df\u06e5\u06e8");
	}
}
