/*
 * Static forwarding helpers serve the player, detail, search and toolbar screens. Each tests the
 * sign of some other class's magicKey() and then either casts its Object argument to read a field,
 * call a method or append, or falls back to null or 0. ScreenHelper.bannerInfo consults this
 * class's magicKey(), so its sign decides whether that helper reads the player's banner info.
 * decodeChars and decryptString rebuild strings from XOR-encoded data.
 */
package sg.bigo.ads.controller.player;

import android.view.View;

import androidx.appcompat.app.ActionBar;

import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.selects.SelectGate;

import okhttp3.internal.publicsuffix.SuffixGate;

import okio.BufferGate;

import org.apache.commons.logging.impl.LogGate;
import org.apache.http.HttpGate;

import sg.bigo.ads.controller.util.ControllerHelper;
import sg.bigo.ads.core.gesture.GestureGate;
import sg.bigo.ads.core.screen.TouchHelper;

import unnamed.DetailInfo;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.view.AnimePlayer;
import xyz.gl.animevsub.view.DetailAnimeActivity;
import xyz.gl.animevsub.view.SearchActivity;
import xyz.gl.animevsub.view.widget.HandleGesturePlayer;

public class ViewHelper {
    public static boolean ready = true;

    // XORs each char of the slice with the key.
    public static String decodeChars(short[] src, int seed, int len, int key) {
        char[] out = new char[len];
        for (int index = 0; index < len; index++) {
            out[index] = (char) (src[seed + index] ^ key);
        }
        return new String(out);
    }

    public static void reloadPlayer(Object obj) {
        // reload() on the AnimePlayer happens only when LogGate.magicKey() is not positive.
        if (LogGate.magicKey() <= 0) {
            ((AnimePlayer) obj).reload();
        }
    }

    public static int magicKey() {
        return ControllerHelper.hashOf("\u06e8\u06e2\u06e6") ^ 0xffe5368f;
    }

    public static String decryptString(String str) {
        int index = 0;
        String key = "";
        String hex = "";
        // Fifteen passes build hex as "0123456789abcde", the table that maps each input character
        // to its nibble value, and append one decimal number per pass to key.
        for (int i = 0; i < 15; i++) {
            hex = new StringBuffer().append(hex).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);
        for (int i2 = 0; i2 < str.length(); i2 += 2) {
            // Each pair of input chars becomes one byte, with the first char's position in hex as
            // the high nibble and the second's as the low, so "3a" gives 0x3a; an odd-length input
            // throws at charAt(i2 + 1).
            bos.write((hex.indexOf(str.charAt(i2)) << 4) | hex.indexOf(str.charAt(i2 + 1)));
        }
        byte[] bytes = bos.toByteArray();
        String key2 = "a";
        while (true) {
            if (!(key2.length() > 0)) {
                break;
            }
            key2 = "";
            if ("".length() == 0) {
                key2 = "a";
            }
        }
        int length = key2.length();
        int l = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ key.charAt(i3 % l));
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static DetailInfo detailInfo(Object obj) {
        // This delegates to DetailAnimeActivity.verifyAccessToken and returns its DetailInfo only
        // when HttpGate.magicKey() is zero or below; otherwise it returns null.
        return HttpGate.magicKey() <= 0 ? DetailAnimeActivity.verifyAccessToken((DetailAnimeActivity) obj) : null;
    }

    public static View resultView(Object obj) {
        // The test is the reverse of its neighbours: the item view is returned only when
        // TouchHelper.magicKey() is strictly positive.
        return TouchHelper.magicKey() > 0 ? ((SearchActivity.ResultAdapter.ResultViewHolder) obj).getItemView() : null;
    }

    public static void setHomeAsUp(Object obj, boolean flag) {
        // setDisplayHomeAsUpEnabled receives flag unchanged, and only when BufferGate.magicKey()
        // is not positive.
        if (BufferGate.magicKey() <= 0) {
            ((ActionBar) obj).setDisplayHomeAsUpEnabled(flag);
        }
    }

    public static StringBuilder appendTo(Object obj, Object obj2) {
        return SelectGate.magicKey() <= 0 ? ((StringBuilder) obj).append(obj2) : null;
    }

    public static int gestureX(Object obj) {
        // This reads the player's x field directly; 0 comes back both when the gate fails and when
        // x really is 0, so callers cannot tell the two apart.
        return GestureGate.magicKey() <= 0 ? ((HandleGesturePlayer) obj).x : 0;
    }

    public static int permissionsText() {
        // The permissions alert string id is returned when SuffixGate.magicKey() is zero or
        // positive, else 0, which Android never assigns as a resource id.
        return SuffixGate.magicKey() >= 0 ? R.string.alert_need_permissions : 0;
    }
}
