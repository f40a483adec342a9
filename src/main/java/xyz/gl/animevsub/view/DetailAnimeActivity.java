package xyz.gl.animevsub.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

import unnamed.ac3;
import unnamed.em1;
import unnamed.fl0;
import unnamed.kz3;
import unnamed.l3;
import unnamed.AnimeLoader;
import unnamed.lq4;
import unnamed.n30;
import unnamed.ne0;
import unnamed.yf4;
import unnamed.z9;
import unnamed.zg2;

import xyz.gl.animevsub.ads.XyzBanner;
import xyz.gl.animevsub.ads.XyzNativeAds;
import xyz.gl.animevsub.bus.BusEvent;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.Category;
import xyz.gl.animevsub.view.widget.ImageViewRatio;

/**
 * Screen for a single Anime. Every method body lives in native code, so the Java side only
 * declares fields and signatures. The class is final, so no subclass can override them.
 */
public final class DetailAnimeActivity extends BaseActivity {
    // Encoded string data
    private static final short[] encodedStrings = {
            1784,
            1773,
            1773,
            1773,
            1772,
            1773,
            1763,
            2804,
            2776,
            2807,
            2800,
            2804,
            2812,
            2669,
            2672,
            483,
            492,
            491,
            495,
            487,
            454,
            480,
            2195,
            2239,
            2192,
            2199,
            2195,
            2203,
            2861,
            2864,
            2254,
            2274,
            2253,
            2250,
            2254,
            2246,
            2577,
            2621,
            2578,
            2581,
            2577,
            2585,
            738,
            749,
            746,
            750,
            742,
            711,
            737,
            845,
            865,
            846,
            841,
            845,
            837,
            1418,
            1446,
            1417,
            1422,
            1418,
            1410,
            1020,
            976,
            1023,
            1016,
            1020,
            1012,
            2960,
            2975,
            2968,
            2972,
            2964,
            2997,
            2963,
            520,
            548,
            523,
            524,
            520,
            512,
            2461,
            2481,
            2462,
            2457,
            2461,
            2453,
            1924,
            1957,
            1926,
            1928,
            1933,
            1932,
            1947,
            591,
            611,
            588,
            587,
            591,
            583,
            2483,
            2450,
            2481,
            2495,
            2490,
            2491,
            2476,
            515,
            559,
            512,
            519,
            515,
            523,
            2634,
            2667,
            2632,
            2630,
            2627,
            2626,
            2645,
            3080,
            3108,
            3083,
            3084,
            3080,
            3072,
            2075,
            2103,
            2072,
            2079,
            2075,
            2067,
            3135,
            3075,
            3086,
            3094,
            2428,
            2384,
            2431,
            2424,
            2428,
            2420,
            1464,
            1428,
            1467,
            1468,
            1464,
            1456,
            417,
            429,
            1590,
            1581,
            1553,
            1590,
            1584,
            1579,
            1580,
            1573,
            1642,
            1644,
            1644,
            1644,
            1643,
            623,
            617,
            638,
            623,
            616,
            622,
            629,
            626,
            635,
            564,
            562,
            562,
            562,
            565,
            1290,
            1318,
            1289,
            1294,
            1290,
            1282,
            1127,
            1099,
            1124,
            1123,
            1127,
            1135,
            1452,
            1408,
            1455,
            1448,
            1452,
            1444,
            2720,
            2722,
            2739,
            2708,
            2739,
            2741,
            2734,
            2729,
            2720,
            2799,
            2793,
            2793,
            2793,
            2798,
            285,
            305,
            286,
            281,
            285,
            277,
            1648,
            1628,
            1651,
            1652,
            1648,
            1656,
            2603,
            2609,
            2603,
            2603,
            2552,
            2544,
            2552,
            1636,
            1645,
            1329,
            1342,
            1337,
            1341,
            1333,
            1599,
            1579,
            1590,
            1588,
            1542,
            1591,
            1596,
            1582,
            1578,
            1972,
            1944,
            1975,
            1968,
            1972,
            1980,
            1428,
            1419,
            1431,
            1424,
            1409,
            1430,
            2836,
            2869,
            2852,
            2865,
            2873,
            2876,
            2833,
            2878,
            2873,
            2877,
            2869,
            2833,
            2867,
            2852,
            2873,
            2854,
            2873,
            2852,
            2857,
            792,
            793,
            819,
            786,
            772,
            771,
            773,
            792,
            782,
            3028,
            3015,
            3028,
            3039,
            3013,
            1172,
            1161,
            1176,
            1168,
            2448,
            2463,
            2456,
            2460,
            2452,
            2485,
            2451,
            3059,
            3039,
            3056,
            3063,
            3059,
            3067,
            580,
            587,
            588,
            584,
            576,
            609,
            583,
            2605,
            2561,
            2606,
            2601,
            2605,
            2597,
            1504,
            1484,
            1507,
            1508,
            1504,
            1512,
            647,
            683,
            644,
            643,
            647,
            655,
            867,
            847,
            864,
            871,
            867,
            875,
            868,
            880,
            872,
            871,
            864,
            868,
            876,
            869,
            864,
            890,
            893,
            2927,
            2912,
            2927,
            3159,
            3170,
            3122,
            1631,
            1651,
            1628,
            1627,
            1631,
            1623,
            751,
            756,
            749,
            749,
            673,
            738,
            736,
            751,
            751,
            750,
            757,
            673,
            739,
            740,
            673,
            738,
            736,
            754,
            757,
            673,
            757,
            750,
            673,
            751,
            750,
            751,
            684,
            751,
            756,
            749,
            749,
            673,
            757,
            760,
            753,
            740,
            673,
            761,
            760,
            763,
            687,
            742,
            749,
            687,
            736,
            751,
            744,
            748,
            740,
            759,
            754,
            756,
            739,
            687,
            759,
            744,
            740,
            758,
            687,
            736,
            741,
            736,
            753,
            757,
            740,
            755,
            687,
            718,
            751,
            709,
            736,
            757,
            736,
            706,
            745,
            736,
            751,
            742,
            740,
            741
    };
    /**
     * Created once when the class is initialised. Passing null is fine because the Companion(ne0)
     * constructor ignores its argument.
     */
    public static final Companion navigator = new Companion(null);
    /**
     * No field has an initializer and the constructor is empty. So until native code assigns them,
     * presenter, anime, binding and adapter are null, isLoading and isFavorite are false, and
     * currentPage is 0.
     */
    public AnimeLoader presenter;
    public boolean isLoading;
    public boolean isFavorite;
    public Anime anime;
    public int currentPage;
    public z9 binding;
    public n30 adapter;
    /**
     * Each widget has its own zg2 field, and all of them stay null after construction. Anything
     * that reads one before it is assigned gets null.
     */
    public zg2 firstImageButtonDelegate;
    public zg2 firstBannerDelegate;
    public zg2 secondBannerDelegate;
    public zg2 componentDelegate;
    public zg2 firstTextViewDelegate;
    public zg2 secondImageButtonDelegate;
    public zg2 expandableTextViewDelegate;
    public zg2 thirdImageButtonDelegate;
    public zg2 secondTextViewDelegate;
    public zg2 thirdTextViewDelegate;
    public zg2 firstLinearLayoutDelegate;
    public zg2 firstRecyclerViewDelegate;
    public zg2 nativeAdsDelegate;
    public zg2 fourthImageButtonDelegate;
    public zg2 fifthImageButtonDelegate;
    public zg2 imageViewRatioDelegate;
    public zg2 fourthTextViewDelegate;
    public zg2 frameLayoutDelegate;
    public zg2 scrollViewDelegate;
    public zg2 secondLinearLayoutDelegate;
    public zg2 secondRecyclerViewDelegate;
    public zg2 thirdRecyclerViewDelegate;
    public zg2 thirdLinearLayoutDelegate;
    public zg2 swipeRefreshLayoutDelegate;
    public zg2 fifthTextViewDelegate;
    public zg2 toolbarDelegate;
    public zg2 sixthTextViewDelegate;

    /**
     * Sets nothing. The state the screen needs has to be put in place from onCreate onward, not
     * here.
     */
    public DetailAnimeActivity() {
    }

    /**
     * Every method from here on is native, and each is bound by its name plus its parameter and
     * return types. Renaming one, changing any of those types, or moving it to another class
     * leaves it unbound. The call then throws UnsatisfiedLinkError the first time it runs.
     */
    public static native LinearLayout A(DetailAnimeActivity activity);

    public static final native XyzBanner A0(DetailAnimeActivity activity);

    public static final native void A1(DetailAnimeActivity activity, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    public static native FrameLayout B(DetailAnimeActivity activity);

    public static final native XyzBanner B0(DetailAnimeActivity activity);

    public static native void C(DetailAnimeActivity activity);

    public static final native l3 C0(DetailAnimeActivity activity);

    public static final native void C1(DetailAnimeActivity activity);

    public static native void D(DetailAnimeActivity activity, View view);

    public static final native TextView D0(DetailAnimeActivity activity);

    private final native void D1();

    public static native XyzBanner E(DetailAnimeActivity activity);

    public static final native ImageButton E0(DetailAnimeActivity activity);

    public static native LinearLayout F(DetailAnimeActivity activity);

    public static native void G(DetailAnimeActivity activity, View view);

    public static final native lq4 G0(DetailAnimeActivity activity, MaterialDialog dialog);

    public static final native lq4 G1(DetailAnimeActivity activity, Anime anime);

    public static native XyzNativeAds H(DetailAnimeActivity activity);

    public static final native lq4 H0(MaterialDialog dialog);

    public static final native void H1(em1 callback, Object value);

    public static native ImageViewRatio I(DetailAnimeActivity activity);

    public static final native lq4 I1(DetailAnimeActivity activity, Throwable error);

    public static native LinearLayout J(DetailAnimeActivity activity);

    public static final native ExpandableTextView J0(DetailAnimeActivity activity);

    public static final native void J1(em1 callback, Object value);

    public static native TextView K(DetailAnimeActivity activity);

    public static final native ImageButton K0(DetailAnimeActivity activity);

    public static native ImageButton L(DetailAnimeActivity activity);

    public static final native TextView L0(DetailAnimeActivity activity);

    public static final native lq4 L1(DetailAnimeActivity activity, List items);

    public static native lq4 M(DetailAnimeActivity activity, List items);

    public static final native TextView M0(DetailAnimeActivity activity);

    public static final native void M1(em1 callback, Object value);

    public static native ImageButton N(DetailAnimeActivity activity);

    public static final native LinearLayout N0(DetailAnimeActivity activity);

    public static final native lq4 N1(Throwable error);

    public static native RecyclerView O(DetailAnimeActivity activity);

    public static final native RecyclerView O0(DetailAnimeActivity activity);

    public static final native void O1(em1 callback, Object value);

    public static native lq4 P(DetailAnimeActivity activity, Throwable error);

    public static native void Q(em1 callback, Object value);

    private final native XyzBanner Q0();

    public static final native lq4 Q1(DetailAnimeActivity activity, List items);

    public static native ImageButton R(DetailAnimeActivity activity);

    public static final native void R1(em1 callback, Object value);

    public static native void S(em1 callback, Object value);

    public static final native lq4 S1(Throwable error);

    public static native TextView T(DetailAnimeActivity activity);

    public static final native void T1(em1 callback, Object value);

    public static native lq4 U(MaterialDialog dialog);

    public static final native XyzNativeAds U1(DetailAnimeActivity activity);

    public static native NestedScrollView V(DetailAnimeActivity activity);

    public static final native ImageButton V1(DetailAnimeActivity activity);

    public static native XyzBanner W(DetailAnimeActivity activity);

    public static native Toolbar X(DetailAnimeActivity activity);

    public static final native ImageButton X1(DetailAnimeActivity activity);

    public static native lq4 Y(DetailAnimeActivity activity, int value);

    public static final native ImageViewRatio Y1(DetailAnimeActivity activity);

    public static native TextView Z(DetailAnimeActivity activity);

    public static final native TextView Z1(DetailAnimeActivity activity);

    public static native void a0(DetailAnimeActivity activity, View view);

    public static final native FrameLayout a2(DetailAnimeActivity activity);

    public static native l3 b0(DetailAnimeActivity activity);

    public static final native NestedScrollView b2(DetailAnimeActivity activity);

    public static native lq4 c0(DetailAnimeActivity activity, MaterialDialog dialog);

    public static final native LinearLayout c2(DetailAnimeActivity activity);

    public static native lq4 d0(Throwable error);

    private final native ImageButton d1();

    public static final native RecyclerView d2(DetailAnimeActivity activity);

    public static native SwipeRefreshLayout e0(DetailAnimeActivity activity);

    public static native void f0(em1 callback, Object value);

    public static native void g0(DetailAnimeActivity activity, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    public static native TextView h0(DetailAnimeActivity activity);

    public static native void i0(em1 callback, Object value);

    public static native void j0(em1 callback, Object value);

    public static final native lq4 j2(DetailAnimeActivity activity, int value);

    public static native TextView k0(DetailAnimeActivity activity);

    public static native void l0(DetailAnimeActivity activity, View view);

    public static native void m0(DetailAnimeActivity activity, View view);

    public static native ExpandableTextView n0(DetailAnimeActivity activity);

    public static final native void n2(DetailAnimeActivity activity);

    public static native lq4 o0(DetailAnimeActivity activity, List items);

    private final native Toolbar o1();

    public static native TextView p0(DetailAnimeActivity activity);

    private final native void p2();

    public static native void q0(DetailAnimeActivity activity);

    public static native ImageButton r0(DetailAnimeActivity activity);

    private final native void r1();

    public static native void s0(em1 callback, Object value);

    public static final native void s1(DetailAnimeActivity activity, View view);

    public static native RecyclerView t0(DetailAnimeActivity activity);

    public static final native void t1(DetailAnimeActivity activity, View view);

    public static final native LinearLayout t2(DetailAnimeActivity activity);

    public static native lq4 u0(Throwable error);

    public static final native void u1(DetailAnimeActivity activity, View view);

    public static final native RecyclerView u2(DetailAnimeActivity activity);

    public static native lq4 v0(DetailAnimeActivity activity, Anime anime);

    public static final native void v1(DetailAnimeActivity activity, View view);

    public static final native SwipeRefreshLayout v2(DetailAnimeActivity activity);

    public static native ImageButton w0(DetailAnimeActivity activity);

    public static final native void w1(DetailAnimeActivity activity, View view);

    public static final native TextView w2(DetailAnimeActivity activity);

    public static native void x0(DetailAnimeActivity activity);

    public static final native Toolbar x2(DetailAnimeActivity activity);

    public static final native FrameLayout y0(DetailAnimeActivity activity);

    public static final native void y1(DetailAnimeActivity activity);

    public static native RecyclerView z(DetailAnimeActivity activity);

    public static final native ImageButton z0(DetailAnimeActivity activity);

    public static final native TextView z2(DetailAnimeActivity activity);

    public static native Toolbar _۟۟۟(Object target);

    public static native ac3 _۟۟۟ۧ۠(Object target, Object argument);

    public static native void _۟۟ۡۤ۠(Object target);

    public static native void _ۣۣ۟۟ۢ(Object target, Object argument);

    public static native lq4 _۟۟ۥ۟ۨ(Object target, Object argument);

    public static native void _۟۟ۥۦ۠(Object target);

    public static native kz3 _۟۠۟ۤۧ();

    public static native ac3 _۟۠۠۠(Object target, long amount);

    public static native ExpandableTextView _۟۠۠ۦۢ(Object target);

    public static native ac3 _۟۠۠ۦۦ(Object target, Object argument);

    public static native void _۟۠ۡۧۨ(Object target, Object argument);

    public static native void _۟۠ۤۡۤ(Object target);

    public static native lq4 _۟۠ۤۧۢ(Object target, Object argument);

    public static native kz3 _۟ۡۤۨ۠();

    public static native MaterialDialog _۟ۡۥۥۤ(Object target, Object first, Object second, Object third, int mask, Object marker);

    public static native short[] _۟ۢ۟ۤۨ();

    public static native void _۟ۢ۠ۤ۟(Object target, Object first, Object second);

    public static native MaterialDialog _۟ۢ۠ۨ۟(Object target, Object first, Object second, Object third, int mask, Object marker);

    public static native void _۟ۢۢ۠ۥ(Object target, Object argument);

    public static native int _ۣۣ۟ۢۧ(Object target, Object argument, int index, boolean flag, int mask, Object marker);

    public static native MaterialDialog _ۣۣ۟ۧۧ(Object target, Object first, Object second, int mask, Object marker);

    public static native void _۟ۤ۠ۨۧ(Object target);

    public static native ExpandableTextView _ۣ۟ۤۦۨ(Object target);

    public static native lq4 _۟ۥۣۣۡ(Object target, int value);

    public static native ac3 _۟ۦۤ۠ۦ(Object target, Object argument);

    public static native Object _۟ۧۢۢ۠(Object target, Object argument);

    public static native void _۟ۧۢۧ۟(Object target, Object first, Object second);

    public static native void _۟ۧۧۡۥ(Object target, Object argument);

    public static native CharSequence _۟ۨۢ۟(Object target);

    public static native void _۠ۢ۠ۧ(Object target);

    public static native void _ۣ۠ۧۨ(Object target);

    public static native void _ۢۥ۠ۦ(Object target, Object argument);

    public static native Object _ۢۥۡۦ(Object target);

    public static native ac3 _ۢۦۤ۠(Object target, Object argument);

    public static native lq4 _ۣۤۤ(Object target, Object argument);

    public static native void _ۤۡ۠ۥ(Object target, Object argument);

    public static native lq4 _ۤۥ۟ۤ(Object target);

    public static native void _ۤۧۢ۟(Object target);

    public static native void ۥۢۢ۟(Object target);

    public static native lq4 ۥۢۥۧ(Object target, Object argument);

    public static native ImageButton ۥۣۤۦ(Object target);

    public static native kz3 ۥۣۨۥ();

    public static native lq4 ۥۨۦۡ(Object target);

    public static native MaterialDialog ۦۤۢۧ(Object target, Object first, Object second, Object third, int mask, Object marker);

    public static native void ۦۣۤۧ(Object target, Object argument);

    public static native fl0 ۦۧۡ۟(Object target, Object first, Object second);

    public static native ac3 ۦۧۦۦ(Object target, Object argument);

    public static native void _ۧۢۧۧ(Object target, Object argument);

    public static native FirebaseAnalytics _ۣۧۦ۠(Object target);

    public static native lq4 _ۧۥ۟ۧ(Object target, Object argument);

    public static native void _ۧۥۧۡ(Object target, Object argument);

    public static native lq4 _ۧۧۧۦ();

    public static native boolean _ۨۥۣۥ(Object target, Object argument);

    public static native void _ۨۦ۠۠(Object target, Object argument);

    public static native zg2 _ۨۦۦۤ(Object target);

    public static native lq4 _ۨۧۧ۠(Object target);

    public static native XyzBanner _ۣۨۨۢ(Object target);

    public final native void B1();

    public final native boolean E1();

    public final native void F0();

    public final native void F1();

    public final native void I0();

    public final native void K1();

    public final native ImageButton P0();

    public final native void P1();

    public final native XyzBanner R0();

    public final native l3 S0();

    public final native TextView T0();

    public final native ImageButton U0();

    public final native ExpandableTextView V0();

    public final native ImageButton W0();

    public final native void W1(int value);

    public final native TextView X0();

    public final native TextView Y0();

    public final native LinearLayout Z0();

    public final native RecyclerView a1();

    public final native XyzNativeAds b1();

    public final native ImageButton c1();

    public final native ImageViewRatio e1();

    public final native void e2();

    public final native TextView f1();

    public final native void f2();

    public final native FrameLayout g1();

    public final native void g2();

    public final native NestedScrollView h1();

    public final native void h2();

    public final native LinearLayout i1();

    public final native void i2();

    public final native RecyclerView j1();

    public final native RecyclerView k1();

    public final native void k2();

    public final native LinearLayout l1();

    public final native void l2();

    public final native SwipeRefreshLayout m1();

    public final native void m2();

    public final native TextView n1();

    public final native void o2();

    /**
     * savedInstanceState is null on a fresh launch. It is non-null only when Android recreates the
     * activity, for example after a configuration change or after the process was killed. Code
     * here must handle both cases.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * Runs when the options menu is first built. Returning true shows the menu, and returning
     * false hides it.
     */
    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    /**
     * Last lifecycle callback for this instance. Anything this activity registered or started
     * should be released by this point, since the instance is not used again.
     */
    @Override
    public native void onDestroy();

    /**
     * Receives BusEvent instances, and the declared BusEvent parameter is part of the native
     * binding. Keep the yf4 annotation on this method together with that exact parameter type.
     */
    @yf4
    public final native void onEvent(BusEvent event);

    /**
     * Return true once the item has been handled. Returning false lets Android pass the selection
     * on to other handlers, including the default Home/Up handling.
     */
    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    /**
     * Paired with onResume. Anything started in onResume should stop here, because the pair can
     * run many times while the activity stays alive.
     */
    @Override
    public native void onPause();

    /**
     * Android calls this before every display of the menu and again after invalidateOptionsMenu.
     * Item visibility or icons that depend on current state belong here, not in
     * onCreateOptionsMenu.
     */
    @Override
    public native boolean onPrepareOptionsMenu(Menu menu);

    /**
     * Runs every time the activity comes back to the foreground, not only after onCreate. Work
     * done here repeats on each return.
     */
    @Override
    public native void onResume();

    public final native TextView p1();

    public final native void q1();

    public final native void q2();

    public final native void r2();

    public final native void s2();

    public final native void x1();

    public final native void y2();

    public final native void z1();

    /**
     * Inner (non-static) class, so every instance keeps its enclosing DetailAnimeActivity
     * reachable. Attaching a span to text therefore ties the activity's lifetime to that text.
     */
    public final class CategorySpan extends ClickableSpan {
        private static final short[] encodedStrings = {2367, 2355, 2354, 2344, 2361, 2340, 2344, 2365, 2367, 2346, 2363, 2361, 2353, 2348, 2343, 2076, 2140, 1917, 1898};
        public Context context;
        public Category category;
        public DetailAnimeActivity activity;

        /**
         * Stores the enclosing activity explicitly alongside the given context. The two are
         * separate references and need not be the same object.
         */
        public CategorySpan(Context context, Category category) {
            this.activity = DetailAnimeActivity.this;
            this.context = context;
            this.category = category;
        }

        public static native short[] _۟ۦۣ۟();

        public static native void ۦۢۤۧ(Object target, Object argument);

        /**
         * A ClickableSpan only receives clicks when the hosting TextView has a movement method
         * such as LinkMovementMethod. Without one, tapping the category text never reaches this
         * method.
         */
        @Override
        public native void onClick(View view);

        /**
         * Receives the TextPaint used to draw the span's range. Changes to colour, underline or
         * typeface apply only to that range, not to the rest of the TextView.
         */
        @Override
        public native void updateDrawState(TextPaint paint);
    }

    /**
     * Holds no instance fields, so every Companion behaves alike. The shared navigator instance is
     * the one the activity exposes.
     */
    public static final class Companion {
        private static final short[] encodedStrings = {1359, 1357, 1370, 1351, 1368, 1351, 1370, 1367, 1674, 1669, 1666, 1670, 1678, 1670, 1682, 1679, 1677, 1727, 1678, 1669, 1687, 1683, 1170, 1165, 1169, 1174, 1159, 1168, 3149, 3137, 3147, 3141, 3187, 3139, 3141, 3150, 3141, 3188, 3154, 3137, 3150, 3155, 3145, 3156, 3145, 3151, 3150, 3169, 3150, 3145, 3149, 3137, 3156, 3145, 3151, 3150, 3080, 3086, 3086, 3086, 3081, 1204, 1208, 1209, 1187, 1202, 1199, 1187, 1584, 1599, 1592, 1596, 1588, 3005, 2985, 2996, 2998, 2948, 2997, 3006, 2988, 2984};

        public Companion() {
        }

        /**
         * The ne0 argument is never read and may be null. This constructor only delegates to the
         * no-argument one.
         */
        public Companion(ne0 marker) {
            this();
        }

        public static native void _ۣ۟ۡ۟(Object target, Object argument);

        public static native void _ۧۥۥ(Object target, Object argument);

        public static native short[] _ۧۦ۟ۢ();

        public final native void a(Activity activity, Anime anime, View view);

        public final native void b(Context context, Anime anime);
    }
}
