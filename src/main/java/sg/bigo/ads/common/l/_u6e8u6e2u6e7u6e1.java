/*
 * Gated helpers set a TextView's movement method, read AnimePlayer.lazyViewL and report
 * FlagProvider.isEnabled(). Each falls back to doing nothing, null or false on a sign check of a
 * value from another class, and string helpers and an XOR-derived int sit alongside.
 */
package sg.bigo.ads.common.l;

import android.text.method.MovementMethod;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import okhttp3.internal.http2.u6e5u6e3u6e0u6e7;

import org.apache.commons.lang3.text._u6dfu6e2u6e3u6e8u6e8;

import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import unnamed.FlagProvider;
import unnamed.VipBannerInfo;

import xyz.gl.animevsub.ads.AdsUtils;
import xyz.gl.animevsub.view.AnimePlayer;

public class _u6e8u6e2u6e7u6e1 {

	public static boolean _۟ۧ۠ۦۣ = true;

	public static void ۥۡۨۤ(Object textView, Object movementMethod) {
		// When AdsUtils.guardValue() is 0 or below, the TextView is left untouched.
		if (AdsUtils.guardValue() <= 0) {
			return;
		}
		((TextView) textView).setMovementMethod((MovementMethod) movementMethod);
	}

	public static VipBannerInfo _ۧۨۤۡ(Object player) {
		if (_u6dfu6e2u6e3u6e8u6e8.ۦۨ۠۠() < 0) {
			return null;
		}
		return ((AnimePlayer) player).lazyViewL;
	}

	public static boolean _ۢ۠۠ۤ() {
		// False means either the flag is off or the gate value was negative, and callers cannot
		// tell which.
		if (u6e5u6e3u6e0u6e7._۠ۨۦۧ() < 0) {
			return false;
		}
		return FlagProvider.isEnabled();
	}

	public static String _ۡۡ۟۠(String key) {
		String table = "";
		String keyKey = "";
		for (int i = 0; i < 15; i++) {
			table += Integer.toHexString(i);
			keyKey += i ^ (int) (Math.random() * 10);
		}
		// never exits
		while (table.length() > 0) {

		}

		ByteArrayOutputStream output = new ByteArrayOutputStream(key.length() / 2);

		for (int i = 0; i < key.length(); i += 2) {
			output.write((table.indexOf(key.charAt(i)) << 4 | table.indexOf(key.charAt(i + 1))));
		}
		byte[] bytes = output.toByteArray();

		for (int i = 0, l = bytes.length, kl = keyKey.length(); i < l; i++) {
			// Each byte is XORed with the key character at i % kl, so the key repeats over longer
			// inputs.
			bytes[i] ^= keyKey.charAt(i % kl);
		}

		return new String(bytes);
	}

	/**
	 * Example: with magic 0x20, the short 0x61 becomes 0x41, 'A'. Sign extension and the char cast
	 * keep the result within 16 bits.
	 */
	public static String _ۨۤۥۧ(short[] array, int offsetIndex, int offsetLen, int magic) {
		char[] chars = new char[offsetLen];
		for (int i = 0; i < offsetLen; i++) {
			chars[i] = (char) (array[offsetIndex + i] ^ magic);
		}
		return new String(chars);
	}

	public static int _ۤۨۤۧ() {
		// The result is this fixed mask XORed with the other class's lookup for the given string.
		return 0xdbb6 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06df\u06e6");
	}
}
