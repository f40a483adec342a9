/*
 * Static helpers that return fields or constants of app objects only when a value from another
 * class passes a sign check, and null otherwise, alongside string routines that XOR bytes or
 * shorts with a key.
 */
package sg.bigo.ads.common.i;

import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.channels._u6dfu6e1u6e7u6e4u6e1;

import sg.bigo.ads.ad.bridge._u6e3u6e6u6e1u6e1;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;

import unnamed.PlayerHolder;
import unnamed.VipBannerInfo;

import xyz.gl.animevsub.ads.XyzBanner;
import xyz.gl.animevsub.downloadmanager.wrapper.DownloadWrapper;
import xyz.gl.animevsub.utils.ScreenOrientationPlayer;
import xyz.gl.animevsub.view.DetailAnimeActivity;

public class _u6dfu6e6u6e7u6e6u6df {

	public static int _ۣۧۥ = -14;

	public static int _ۧۡۡۦ() {
		// The result is the other class's lookup for the given string XORed with a fixed mask, so
		// it changes with any change in that lookup.
		return 0x1ac956 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e8\u06e1\u06e1");
	}

	public static XyzBanner _ۣۣۧ۠(Object playerHolder) {
		// A positive gate value returns null. Otherwise the argument must be a PlayerHolder, or
		// the cast throws ClassCastException.
		if (_u6e3u6e6u6e1u6e1._۟۟۟ۦۥ() > 0) {
			return null;
		}
		return ((PlayerHolder) playerHolder).banner;
	}

	public static ScreenOrientationPlayer ۦۣ۠ۧ() {
		// Returns PORTRAIT only when DownloadWrapper.guardValue() is above 0, and null otherwise,
		// so callers must handle null.
		if (DownloadWrapper.guardValue() <= 0) {
			return null;
		}
		return ScreenOrientationPlayer.PORTRAIT;
	}

	public static VipBannerInfo _ۣ۟۠۟ۨ(Object activity) {
		if (_u6dfu6e1u6e7u6e4u6e1._۟ۦۣۡۦ() <= 0) {
			return null;
		}
		return ((DetailAnimeActivity) activity).sectionL;
	}

	public static String _۟ۦۤ۠(String key) {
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

		for (int i = 0, l = bytes.length, kl = keyKey.length(); i < l; i++) {
			// The key repeats: byte i is XORed with key character i % kl, so with a 20-character
			// key byte 23 uses character 3. Key characters are decimal digits, codes 48 to 57.
			bytes[i] ^= keyKey.charAt(i % kl);
		}

		return new String(bytes);
	}

	/**
	 * An offsetLen of 0 yields an empty string, and a negative one throws
	 * NegativeArraySizeException.
	 */
	public static String ۥۣ۟ۥ(short[] array, int offsetIndex, int offsetLen, int magic) {
		char[] chars = new char[offsetLen];
		for (int i = 0; i < offsetLen; i++) {
			chars[i] = (char) (array[offsetIndex + i] ^ magic);
		}
		return new String(chars);
	}
}
