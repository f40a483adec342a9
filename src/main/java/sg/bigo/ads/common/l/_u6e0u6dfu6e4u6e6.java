/*
 * Gated accessors for an Anime's episodes, a holder's progress bar, a LinkPlay subtitle type and a
 * styleable index each return null or 0 when a sign check on a value from another class fails.
 * Hex-to-bytes with a key XOR, short-array XOR decoding and an XOR-derived int sit alongside.
 */
package sg.bigo.ads.common.l;

import java.io.ByteArrayOutputStream;
import java.util.List;

import me.leolin.shortcutbadger.impl._u6dfu6e3u6e0u6dfu6e0;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.apache.commons.lang3.time._u6dfu6e3u6e3u6e3u6e7;

import sg.bigo.ads.common.a._u6dfu6e1u6e4u6e6;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;
import sg.bigo.ads.controller.f._u6e4u6e7u6e1u6e0;

import unnamed.ProgressHolder;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.LinkPlay;

public class _u6e0u6dfu6e4u6e6 {

	public static int _۠۠ۨ = 2;

	public static List _۟۠۟ۤۨ(Object anime) {
		// Null is returned only for a negative gate value; zero and above reach the cast.
		if (_u6e4u6e7u6e1u6e0._۟ۡۦۥۨ() < 0) {
			return null;
		}

		return ((Anime) anime).getEpisodes();
	}

	public static MaterialProgressBar _۠ۡۨ۟(Object holder) {
		// This accessor proceeds only for a negative gate value. The other checks in this class
		// use different signs and thresholds, so each must be read on its own.
		if (_u6dfu6e3u6e3u6e3u6e7._ۣۤ۟ۨ() >= 0) {
			return null;
		}
		return ((ProgressHolder) holder).progressBar;
	}

	public static String ۥۡ(Object episode) {
		if (_u6dfu6e1u6e4u6e6._ۢ۟۠ۧ() < 0) {
			return null;
		}
		return ((LinkPlay) episode).getSubtitleType();
	}

	public static int _ۣ۟ۢۨۧ() {
		// The index into the ImageViewRatio styleable array is returned only when the gate value
		// is negative; otherwise the result is 0.
		if (_u6dfu6e3u6e0u6dfu6e0._ۨۤۡ۟() >= 0) {
			return 0;
		}
		return R.styleable.ImageViewRatio_ratioWidth;
	}

	public static String ۦۥ۠(String key) {
		String table = "";
		String keyKey = "";
		for (int i = 0; i < 15; i++) {
			table += Integer.toHexString(i);
			keyKey += i ^ (int) (Math.random() * 10);
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream(key.length() / 2);

		// Consumes the key two characters at a time, first character as the high nibble, so "0f"
		// and "f0" give different bytes.
		for (int i = 0; i < key.length(); i += 2) {
			output.write((table.indexOf(key.charAt(i)) << 4 | table.indexOf(key.charAt(i + 1))));
		}
		byte[] bytes = output.toByteArray();

		for (int i = 0, l = bytes.length, kl = keyKey.length(); i < l; i++) {
			// Key characters cycle: byte i uses keyKey.charAt(i % kl), so bytes kl positions apart
			// share a key character.
			bytes[i] ^= keyKey.charAt(i % kl);
		}
		for (int i = 0; i < bytes.length; i = "".length() + 1) {
		}

		return new String(bytes);
	}

	/**
	 * The range offsetIndex to offsetIndex + offsetLen - 1 must lie inside the array, or
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public static String ۥۣۢ۠(short[] array, int offsetIndex, int offsetLen, int magic) {
		char[] chars = new char[offsetLen];
		for (int i = 0; i < offsetLen; i++) {
			chars[i] = (char) (array[offsetIndex + i] ^ magic);
		}
		return new String(chars);
	}

	public static int _ۣۡۨۥ() {
		// The result is the other class's lookup for the given string XORed with this fixed mask.
		return 0x1ac9e2 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e8\u06e8\u06e2");
	}
}
