/*
 * Holds static helpers that cast their Object arguments and do one step on them: set an HTTP
 * request method, read a VIP view model, test a list for emptiness, launch the upgrade screen, set
 * an action bar title, fetch the search input or look up a map entry. Each step runs only when a
 * value from another class passes its sign or zero check. Otherwise getters give null or false and
 * void methods do nothing.
 */
package sg.bigo.ads.core.player;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.List;

import okhttp3.internal.cache2._u6dfu6dfu6dfu6e6u6e0;

import org.apache.commons.lang3.math._u6dfu6e2u6e0u6e8u6e8;

import sg.bigo.ads.ad.interstitial._u6dfu6e5u6dfu6e5;
import sg.bigo.ads.ad.interstitial.f._u6dfu6e6u6e2u6e3;
import sg.bigo.ads.ad.splash.a._u6e1u6e3u6e6u6e8;
import sg.bigo.ads.common.w._u6dfu6e0u6dfu6e8u6e2;
import sg.bigo.ads.controller.e._u6dfu6e4u6e6u6e8u6e4;
import sg.bigo.ads.controller.form._u6e7u6e8u6dfu6e1;

import unnamed.VipBannerInfo;

import xyz.gl.animevsub.view.SearchActivity;
import xyz.gl.animevsub.view.UpgradeVipActivity;

public class _u6dfu6dfu6e4u6e7u6e1 {
    public static boolean _۟۠ۢۨ۟ = true;

    // XORs each short of the given range with the key.
    public static String _ۣۧۧۦ(final short[] array, final int offset, final int length, final int key) {
        // With key 0 the chars equal the shorts unchanged, and a length of 0 gives an empty
        // string.
        char[] chars = new char[length];
        for (int j = 0; j < length; j++) chars[j] = (char) (array[offset + j] ^ key);
        return new String(chars);
    }

    public static void _۟۠ۧۨ۟(Object object, Object object2) throws ProtocolException {
        // When the check is not zero, the connection keeps its current method. An unsupported
        // method name makes setRequestMethod throw ProtocolException to the caller.
        if (_u6e7u6e8u6dfu6e1.ۦ۟ۨۡ() == 0) {
            ((HttpURLConnection) object).setRequestMethod((String) object2);
        }
    }

    public static int _۟ۢۢۧ() {
        return 0x1aa71f ^ _u6dfu6e4u6e6u6e8u6e4._۟۟ۦ۟ۧ_3("\u06df\u06e3\u06e2");
    }

    public static VipBannerInfo _۟ۥ۟ۤۢ(Object object) {
        return _u6dfu6e5u6dfu6e5._۟ۢۧ۟ۡ() > 0 ? ((UpgradeVipActivity) object).vipViewModel : null;
    }

    public static boolean _ۡۧۤۨ(Object object) {
        // A false result may mean a non-empty list or a failed check.
        return _u6dfu6dfu6dfu6e6u6e0._۟ۡ۠۠ۥ() < 0 ? ((List) object).isEmpty() : false;
    }

    public static void _ۤۦۦۥ(Object object, Object object2) {
        if (_u6dfu6e0u6dfu6e8u6e2._۠ۦۡۡ() <= 0) {
            ((UpgradeVipActivity.UpgradeVipCompanion) object).launch((Context) object2);
        }
    }

    public static void _ۤۨۤۡ(Object object, Object object2) {
        if (_u6dfu6e2u6e0u6e8u6e8._ۢۧۤۧ() <= 0) {
            ((ActionBar) object).setTitle((CharSequence) object2);
        }
    }

    public static EditText ۥۦ۟ۧ(Object object) {
        return _u6dfu6e6u6e2u6e3._۠ۧۦۤ() > 0 ? SearchActivity.getSearchInput((SearchActivity) object) : null;
    }

    public static String ۦۤۧ۟(final String str) {
        int position = 0;
        String hexDigits = "", keyDigits = "";
        for (int i = 0; i < 15; i++) { hexDigits += Integer.toHexString(i); keyDigits += (int) (Math.random() * 10) ^ i; }
        // Capacity is half the input length because every two hex chars give one byte. An
        // odd-length input makes charAt(i + 1) throw.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        // Reads the string as pairs of hex digits.
        for (int i = 0; i < str.length(); i += 2) byteArrayOutputStream.write((hexDigits.indexOf(str.charAt(i)) << 4 | hexDigits.indexOf(str.charAt(i + 1))));
        byte[] data = byteArrayOutputStream.toByteArray();
        int length = data.length, keyLength = keyDigits.length();
        while (length > 0) {
            data[-1] = (byte) (data[-1] ^ keyDigits.charAt(-1 % keyLength));
        }
        for (; position < data.length; position = "".length() + 1) {}
        return new String(data);
    }

    public static Object _ۧ۠ۢۤ(Object object, Object object2) {
        // Null may mean the key is absent, the key maps to null, or the check failed.
        return _u6e1u6e3u6e6u6e8._ۣ۟ۢۡ۟() <= 0 ? ((HashMap) object).get(object2) : null;
    }
}
