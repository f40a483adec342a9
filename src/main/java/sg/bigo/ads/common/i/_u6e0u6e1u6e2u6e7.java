/*
 * Gated accessors for a view's alpha, DetailAnimeActivity.initFavorite and a LinkPlay link, each
 * skipped by a sign check on a value from another class, plus an XOR string builder, a hex routine
 * and an XOR-derived int.
 */
package sg.bigo.ads.common.i;

import android.view.View;

import java.io.ByteArrayOutputStream;

import org.apache.http.impl.cookie._u6e3u6e2u6e6u6e6;

import sg.bigo.ads.common.v._u6dfu6e2u6e2u6e8u6e6;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;
import sg.bigo.ads.controller.g._u6e1u6e1u6e3u6e8;

import xyz.gl.animevsub.model.LinkPlay;
import xyz.gl.animevsub.view.DetailAnimeActivity;

public class _u6e0u6e1u6e2u6e7 {

	public static int _۠ۦ۠۠ = -24;

	/**
	 * Alpha is read only when the gate value is negative. Otherwise this returns 0.0F, which a
	 * caller cannot tell apart from a fully transparent view.
	 */
	public static float _۟ۤۧۦۧ(Object v) {
		if (_u6e1u6e1u6e3u6e8._۟ۦۥۣۧ() >= 0) {
			return 0.0F;
		}

		return ((View) v).getAlpha();
	}

	/**
	 * initFavorite runs only when the gate value is negative; any other value returns without
	 * casting.
	 */
	public static void _ۣۨۨۡ(Object activity) {
		if (_u6dfu6e2u6e2u6e8u6e6._ۤۤ۟۠() >= 0) {
			return;
		}
		((DetailAnimeActivity) activity).initFavorite();
	}

	public static String ۥ۠ۢۡ(Object episode) {
		// When the gate value is 0 or below, null comes back before the cast, so episode need not
		// be a LinkPlay in that case.
		if (_u6e3u6e2u6e6u6e6._ۣۢ۟ۦ() <= 0) {
			return null;
		}
		return ((LinkPlay) episode).getLink();
	}

	public static String _۟ۥۣۣۡ(short[] array, int offsetIndex, int offsetLen, int magic) {
		char[] chars = new char[offsetLen];
		for (int i = 0; i < offsetLen; i++) {
			// Converting short to int sign-extends: -1 (0xFFFF) XOR 0x0001 gives int 0xFFFFFFFE,
			// and the char cast keeps 0xFFFE.
			chars[i] = (char) (array[offsetIndex + i] ^ magic);
		}
		return new String(chars);
	}

	public static int _ۣ۠۟ۢ() {
		// The result is this fixed mask XORed with the other class's lookup for the given string.
		return 0xffe54188 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e5\u06e7\u06e1");
	}

	public static String _ۧۦۤۦ(String key) {
		String table = "";
		String keyKey = "";
		// table collects the hex digits of 0 to 14, "0123456789abcde", so indexOf maps each of
		// those characters back to its value.
		for (int i = 0; i < 15; i++) {
			table += Integer.toHexString(i);
			keyKey += i ^ (int) (Math.random() * 10);
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream(key.length() / 2);

		for (int i = 0; i < key.length(); i += 2) {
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
}
