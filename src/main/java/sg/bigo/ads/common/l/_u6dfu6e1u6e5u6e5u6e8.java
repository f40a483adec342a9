/*
 * Gated accessors read DetailAnimeActivity.sectionH, fetch an AnimePlayer's PlayerHolder through a
 * static getter and ask a DownloaderActivity to refresh its downloads. Each is skipped by a sign
 * check on a value from another class, and a hex routine, an XOR string decoder and an XOR-derived
 * int sit alongside.
 */
package sg.bigo.ads.common.l;

import java.io.ByteArrayOutputStream;

import sg.bigo.ads.ad.interstitial.b.u6e6u6e5u6e5u6e6;
import sg.bigo.ads.controller.a.a._u6dfu6e0u6e8u6e8u6e8;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;
import sg.bigo.ads.core.g._u6e0u6e8u6e1u6e1;

import unnamed.PlayerHolder;
import unnamed.VipBannerInfo;

import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.DownloaderActivity;

public class _u6dfu6e1u6e5u6e5u6e8 {

	public static boolean _ۣ۟ۡۡۡ;

	public static int _۟ۢۤۥۧ() {
		// The result is the other class's lookup for the given string XORed with a fixed mask.
		return 0xffe55077 ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06e1\u06e8\u06df");
	}

	public static VipBannerInfo ۦۡۦۨ(Object detailAnimeActivity) {
		// A positive gate value returns null before the cast, so callers get null both then and
		// when sectionH itself is null.
		if (_u6dfu6e0u6e8u6e8u6e8._۟ۢۦۧ() > 0) {
			return null;
		}
		return ((DetailAnimeActivity) detailAnimeActivity).sectionH;
	}

	public static PlayerHolder _۟ۧۧۥۥ(Object player) {
		// The holder comes from the static AnimePlayer.getPlayerHolder rather than a field, and
		// only when the gate value is negative.
		if (_u6e0u6e8u6e1u6e1._۟ۧۦ۟ۥ() >= 0) {
			return null;
		}
		return AnimePlayer.getPlayerHolder((AnimePlayer) player);
	}

	public static void _۟ۧۥۦۦ(Object context) {
		// refreshDownloads is skipped when the gate value is positive, and the caller gets no sign
		// that nothing happened.
		if (u6e6u6e5u6e5u6e6._۟۟ۨۦۣ() > 0) {
			return;
		}
		((DownloaderActivity) context).refreshDownloads();
	}

	public static String _ۡ۟۠ۨ(String key) {
		String table = "";
		String keyKey = "";
		for (int i = 0; i < 15; i++) {
			table += Integer.toHexString(i);
			keyKey += i ^ (int) (Math.random() * 10);
		}

		// Two characters make one byte. An empty key writes no bytes, and an odd-length key throws
		// StringIndexOutOfBoundsException at charAt(i + 1) on the last pair.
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

	/**
	 * Example: shorts {0x49, 0x48} read from index 0 with length 2 and magic 0x01 give "HI", since
	 * 0x49 ^ 1 is 'H' and 0x48 ^ 1 is 'I'.
	 */
	public static String _۟۠ۥۢۥ(short[] array, int offsetIndex, int offsetLen, int magic) {
		char[] chars = new char[offsetLen];
		for (int i = 0; i < offsetLen; i++) {
			chars[i] = (char) (array[offsetIndex + i] ^ magic);
		}
		return new String(chars);
	}
}
