package xyz.gl.animevsub.view;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import unnamed.fo;
import unnamed.lq4;
import unnamed.ne0;
import unnamed.z3;
import unnamed.VipBannerInfo;

/**
 * Screen for upgrading to VIP. Behaviour is native, and the fields below are the visible state.
 */
public final class UpgradeVipActivity extends BaseActivity {
    // Encoded string data.
    private static final short[] encodedStrings = {2946, 2944, 2961, 2995, 2948, 2953, 2960, 2944, 3021, 3019, 3019, 3019,
            3020, 2730, 2727, 2734, 2745, 2751, 2509, 2496, 2522, 2506, 2502, 2524, 2503, 2525, 577, 588, 3018, 3031,
            3018, 3026, 3035, 482, 480, 507, 497, 503, 1281, 1292, 1285, 1296, 2084, 2094, 2082, 2083, 1714, 1716, 1699,
            689, 692, 699, 696, 681, 692, 688, 696, 2965, 2958, 2966, 2969, 2974, 2953, 3035, 1049, 1052, 1035, 1054,
            1037, 1032, 1033, 1050, 1029, 1052, 568, 563, 564, 574, 563, 564, 573, 2136, 2117, 1253, 1251, 1268, 848,
            859, 860, 854, 859, 860, 853, 2435, 2436, 2444, 2438, 2443, 2462, 2447, 2498, 2500, 2500, 2500, 2499, 1885,
            1878, 1873, 1883, 1878, 1873, 1880};
    /**
     * Built with null: the ne0 constructor ignores its argument and delegates to the no-argument
     * one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Not set by the constructor, so null until assigned.
     */
    public UpgradeBillingListener billingListener;
    /**
     * Not set by the constructor, so null until assigned.
     */
    public z3 binding;

    /**
     * Typed VipBannerInfo. Not set by the constructor, so null until assigned.
     */
    public VipBannerInfo vipViewModel;

    public UpgradeVipActivity() {
    }

    /**
     * A and L both take the activity with a MenuItem and return boolean. This matches the
     * menu-selection callback shape, where true means handled.
     */
    public static native boolean A(UpgradeVipActivity activity, MenuItem item);

    /**
     * B, D and the private E all yield fo, the type whose nested d interface
     * UpgradeBillingListener implements.
     */
    public static native fo B(UpgradeVipActivity activity);

    public static native lq4 C(UpgradeVipActivity activity, VipPack pack);

    public static final native fo D(UpgradeVipActivity activity);

    private final native fo E();

    private final native List F();

    private final native void G();

    private final native void H();

    public static final native lq4 I(UpgradeVipActivity activity, VipPack pack);

    private final native void J();

    public static final native void K(UpgradeVipActivity activity, View view);

    public static final native boolean L(UpgradeVipActivity activity, MenuItem item);

    public static native void z(UpgradeVipActivity activity, View view);

    public static native Object _ۣ۟۟۟ۡ(Object target);

    public static native fo _۟۟۠ۢۢ(Object target);

    public static native void _ۣ۟۟ۡۤ(Object target, Object value);

    public static native VipBannerInfo _۟۠ۢۤۢ(Object target);

    public static native short[] _۟ۡۡ۠ۦ();

    public static native void _ۣ۟ۤۡۨ(Object target);

    public static native void _۟ۤۦ۟۟(Object target);

    public static native lq4 _۟ۤۦۣۧ(Object target, Object value);

    public static native void _۟ۧۧۤ۠(Object target);

    public static native void _۟ۨۧۦ(Object target, Object value);

    public static native void _۠ۢۥۢ(Object target);

    public static native lq4 _۠ۦۨۤ();

    public static native List _ۡۦ۠ۢ(Object target);

    public static native void _ۣۤۤۧ(Object target);

    public static native boolean ۦۢ۟ۤ(Object target, Object value);

    public static native void _ۨۤۥۨ(Object target, Object value);

    /**
     * Overrides back handling, so the default finish on back applies only if this native code
     * calls super.
     */
    @Override
    public native void onBackPressed();

    /**
     * The superclass onCreate must be called, as for any activity.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * Static holder for entry points that need no activity instance.
     */
    public static final class Companion {
        // Encoded string data.
        private static final short[] encodedStrings = {1931, 1927, 1926, 1948, 1933, 1936, 1948};

        public Companion() {
        }

        /**
         * The ne0 argument is never used, so null is fine.
         */
        public Companion(ne0 marker) {
            this();
        }

        public static native short[] _ۣ۟ۤۤۨ();

        public static native void _ۢۥ(Object target, Object value);

        /**
         * Takes any Context. Nothing here requires an UpgradeVipActivity instance to call it.
         */
        public final native void a(Context context);
    }
}
