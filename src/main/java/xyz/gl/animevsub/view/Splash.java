/*
 * Shows the splash layout, settles which AnimeSource is current, then hands over to MainActivity.
 * onCreate copies every AnimeSource value and drops the ones the config disables. It then stores,
 * through Y, either the saved source, if it survived, or the first one left. Next it posts x to a
 * main-looper Handler for SPLASH_DELAY milliseconds, and x starts MainActivity and finishes.
 * onDestroy cancels that post and disposes sessionJob, so the objects kept in those fields during
 * onCreate must be the ones it cleans up. The many static native members have no Java body.
 */
package xyz.gl.animevsub.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Book;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.Observable;
import unnamed.b02;
import io.reactivex.ObservableEmitter;
import kotlin.jvm.functions.Function1;
import unnamed.f22;
import io.reactivex.disposables.Disposable;
import io.reactivex.Scheduler;
import kotlin.Unit;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.AppPreferences;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.model.AnimeSource;
import xyz.gl.animevsub.utils.AppConfig;
import xyz.gl.animevsub.view.home.MainActivity;

/**
 * Splash screen activity: keeps the current source, then opens MainActivity after a short delay.
 * The methods that nothing reaches are still native.
 */
public final class Splash extends BaseActivity {
    /**
     * Handler.postDelayed reads this as milliseconds, so the hand-over comes one second after
     * onCreate posts it.
     */
    private static final long SPLASH_DELAY = 1000;
    // Encoded string data.
    private static final short[] encodedStrings = {962, 991, 3138, 3166, 3166, 3162, 3161, 3088, 3077, 3077, 3162, 3142, 3147,
            3155, 3076, 3149, 3141, 3141, 3149, 3142, 3151, 3076, 3145, 3141, 3143, 3077, 3161, 3166, 3141, 3160, 3151,
            3077, 3147, 3162, 3162, 3161, 3077, 3150, 3151, 3166, 3147, 3139, 3142, 3161, 3093, 3139, 3150, 3095, 1034,
            1032, 1049, 1060, 1027, 1053, 1048, 1049, 1086, 1049, 1055, 1032, 1036, 1024, 1093, 1091, 1091, 1091, 1092,
            309, 306, 331, 321, 309, 269, 322, 309, 327, 309, 269, 322, 320, 331, 309, 308, 967, 984, 974, 975, 1042,
            1049, 1044, 1042, 1050, 1084, 1040, 1029, 1042, 1049, 1074, 1054, 1055, 1045, 1048, 1029, 1048, 1054, 1055,
            280, 317, 290, 305, 372, 290, 305, 294, 295, 317, 315, 314, 366, 372, 553, 605, 613, 554, 552, 605, 559,
            553, 605, 613, 554, 552, 978, 934, 926, 977, 979, 934, 980, 978, 934, 926, 977, 979, 498, 471, 451, 454,
            467, 450, 391, 465, 450, 469, 468, 462, 456, 457, 413, 391, 1727, 1696, 1718, 1719, 1871, 1860, 1865, 1871,
            1863, 1889, 1869, 1880, 1871, 1860, 1903, 1859, 1858, 1864, 1861, 1880, 1861, 1859, 1858, 2044, 1928, 1968,
            2047, 2045, 1928, 2042, 2044, 1928, 1968, 2047, 2045, 2791, 2707, 2731, 2788, 2790, 2707, 2785, 2791, 2707,
            2731, 2788, 2790, 1557, 1544, 1034, 1071, 1080, 1069, 1086, 1083, 1082, 2126, 2131, 297, 298, 310, 315, 297,
            306, 2195, 2203, 2233, 2197, 2205, 2202, 2214, 2177, 2202, 2202, 2197, 2198, 2200, 2193, 1091, 1118, 2927,
            2892, 2896, 2909, 2895, 2900, 825, 802, 792, 829, 829, 808, 831, 782, 812, 830, 808, 869, 867, 867, 867,
            868, 737, 706, 734, 723, 705, 730, 2593, 2618, 2595, 2595, 2671, 2604, 2606, 2593, 2593, 2592, 2619, 2671,
            2605, 2602, 2671, 2604, 2606, 2620, 2619, 2671, 2619, 2592, 2671, 2593, 2592, 2593, 2658, 2593, 2618, 2595,
            2595, 2671, 2619, 2614, 2623, 2602, 2671, 2597, 2606, 2617, 2606, 2657, 2593, 2602, 2619, 2657, 2567, 2619,
            2619, 2623, 2586, 2589, 2563, 2572, 2592, 2593, 2593, 2602, 2604, 2619, 2598, 2592, 2593, 2354, 2324, 2306,
            2325, 2378, 2342, 2304, 2306, 2313, 2323, 791, 794, 798, 795, 1670, 1701, 1721, 1716, 1702, 1725, 3080,
            3083, 3095, 3098, 3080, 3091, 1833, 1832, 1849, 1832, 1838, 1849, 1793, 1826, 1838, 1836, 1849, 1828, 1826,
            1827, 480, 482, 499, 459, 486, 489, 480, 498, 486, 480, 482, 431, 425, 425, 425, 430, 2379, 2377, 2392,
            2424, 2373, 2369, 2377, 2422, 2371, 2370, 2377, 2308, 2306, 2306, 2306, 2309, 1427, 1424, 1420, 1409, 1427,
            1416, 1546, 1538, 1568, 1548, 1540, 1539, 2391, 2388, 2376, 2373, 2391, 2380, 2434, 2442, 2472, 2436, 2444,
            2443, 2482, 2444, 2449, 2445, 2468, 2433, 2454, 778, 776, 793, 830, 793, 799, 772, 771, 778, 837, 835, 835,
            835, 836, 1189, 1191, 1206, 1170, 1187, 1185, 1193, 1187, 1189, 1191, 1164, 1187, 1199, 1191, 1258, 1260,
            1260, 1260, 1259, 2372, 2389, 2391, 2399, 2389, 2387, 2385, 2411, 2394, 2389, 2393, 2385, 2388, 2395, 2385,
            2375, 2394, 2396, 2385, 2331, 2396, 2395, 2369, 2384, 2395, 2369, 2331, 2388, 2390, 2369, 2396, 2394, 2395,
            2331, 2403, 2428, 2416, 2402, 3171, 3183, 3196, 3173, 3179, 3194, 3124, 3105, 3105, 3178, 3179, 3194, 3183,
            3175, 3170, 3197, 3121, 3175, 3178, 3123, 2481, 2477, 2477, 2473, 2474, 2531, 2550, 2550, 2473, 2485, 2488,
            2464, 2551, 2494, 2486, 2486, 2494, 2485, 2492, 2551, 2490, 2486, 2484, 2550, 2474, 2477, 2486, 2475, 2492,
            2550, 2488, 2473, 2473, 2474, 2550, 2493, 2492, 2477, 2488, 2480, 2485, 2474, 2534, 2480, 2493, 2532, 2439,
            2436, 2456, 2453, 2439, 2460, 2340, 2339, 2358, 2341, 2339, 2330, 2358, 2366, 2361, 3101, 3082, 3074, 3072,
            3097, 3082, 3120, 3086, 3083, 3100, 3120, 3100, 3082, 3100, 3100, 3078, 3072, 3073, 3120, 3083, 3098, 3101,
            3086, 3099, 3078, 3072, 3073, 2526, 2519, 2519, 2516, 2499, 2542, 2499, 2516, 2524, 2526, 2503, 2516, 2542,
            2512, 2517, 2498};
    /**
     * Built on the main looper in onCreate and kept so onDestroy can cancel the pending hand-over.
     * It is null until onCreate runs, hence the null check there.
     */
    public Handler splashHandler;
    /**
     * Holds the exact Runnable that was posted. removeCallbacks matches by identity, so passing a
     * fresh this::x in onDestroy would leave the original post in the queue.
     */
    public Runnable delayedTask;
    /**
     * Created in onCreate and disposed in onDestroy. Once disposed, a CompositeDisposable disposes
     * anything added to it afterwards straight away.
     */
    public CompositeDisposable sessionJob;

    /**
     * Android creates activities through this no-argument constructor, so all setup waits for
     * onCreate.
     */
    public Splash() {
    }

    /**
     * A, H, W and s0 share one shape: they take a Throwable and return Unit. Keep them consistent
     * when changing error handling.
     */
    public static native Unit A(Throwable error);

    /**
     * B and q0 both take the splash with an AnimeSource and return Unit.
     */
    public static native Unit B(Splash splash, AnimeSource source);

    /**
     * C and U both take the splash with an Integer and return Unit.
     */
    public static native Unit C(Splash splash, Integer value);

    /**
     * D, a0, b0 and z all take the splash with a MaterialDialog and return Unit.
     */
    public static native Unit D(Splash splash, MaterialDialog dialog);

    /**
     * E, J, T and p0 all take a Splash with an ObservableEmitter. F, G, I, K, V, X, r0 and t0 all take an Function1
     * with an Object.
     */
    public static native void E(Splash splash, ObservableEmitter value);

    public static native void F(Function1 function, Object value);

    public static native void G(Function1 function, Object value);

    public static native Unit H(Throwable error);

    public static native void I(Function1 function, Object value);

    public static native void J(Splash splash, ObservableEmitter value);

    public static native void K(Function1 function, Object value);

    public static native void L(Splash splash);

    /**
     * M and j0 both take no arguments and return Unit.
     */
    public static native Unit M();

    public static final native void N(Splash splash);

    /**
     * O returns the same type as splashHandler, and P returns the same type as delayedTask.
     */
    public static final native Handler O(Splash splash);

    public static final native Runnable P(Splash splash);

    public static final native void Q(Splash splash);

    public static final native void T(Splash splash, ObservableEmitter value);

    public static final native Unit U(Splash splash, Integer value);

    public static final native void V(Function1 function, Object value);

    public static final native Unit W(Throwable error);

    public static final native void X(Function1 function, Object value);

    public static final native Unit a0(Splash splash, MaterialDialog dialog);

    public static final native Unit b0(Splash splash, MaterialDialog dialog);

    public static final native void g0(Splash splash);

    public static final native Unit j0();

    public static final native void p0(Splash splash, ObservableEmitter value);

    public static final native Unit q0(Splash splash, AnimeSource source);

    public static final native void r0(Function1 function, Object value);

    public static final native Unit s0(Throwable error);

    public static final native void t0(Function1 function, Object value);

    public static native Unit z(Splash splash, MaterialDialog dialog);

    public static native Unit _ۣ۟۟ۢۨ(Object target);

    public static native boolean _۟۟ۦۧ(Object target, Object value);

    public static native void _۟۟ۨۨ۟(Object target, Object value);

    public static native b02 _۟۠ۡۥۤ();

    public static native void _۟۠ۢۨۧ(Object target, Object value, Object extra);

    public static native Book _۟ۡ۠ۦ۟();

    public static native void _ۣ۟ۡۢۤ(Object target, Object value, Object extra);

    public static native Scheduler _ۣۣ۟ۡ۟();

    public static native void _ۣ۟ۨ۠ۤ(Object target, Object value);

    public static native void _۟ۤ۠ۨۡ(Object target, Object value);

    public static native void _۟ۤۡۢۥ(Object target, Object value);

    public static native MaterialDialog _۟ۤۤۧۢ(Object target, boolean value);

    public static native Unit _۟ۦۤ۠۠(Object target, Object value);

    public static native void _۟ۦۥ۠ۨ(Object target, Object value);

    public static native Object _۟ۦۥۡۡ(Object target, Object value);

    public static native void _۟ۧ۠ۥۣ(Object target, Object value);

    public static native Unit _۟ۧۧ۟(Object target, Object value);

    public static native Observable _۟ۨۦۧ(Object target);

    public static native void _۠ۨۥۥ(Object target);

    public static native MaterialDialog _ۡۥ۟(Object target, Object value, Object extra, Object other, int mask, Object marker);

    public static native Unit _ۡۥۡۦ(Object target, Object value);

    public static native short[] _ۡۥۣۡ();

    public static native void _ۡۥۧۤ(Object target);

    public static native Unit _ۣۢۡ۟();

    public static native Scheduler _ۢۧۤۡ();

    public static native Observable _ۣ۟ۨۡ(Object target, Object value);

    public static native MaterialDialog _ۤ۠ۤ۠(Object target, Object value, Object extra, Object other, int mask, Object marker);

    public static native void _ۤۥۧۤ(Object target, Object value);

    public static native Unit ۥۣ۟ۥ(Object target, Object value);

    public static native void ۥۣۡۦ(Object target, Object value);

    public static native Observable ۥۢ۠ۨ(Object target, Object value);

    public static native List ۥۢۨۤ(Object target);

    public static native FirebaseAnalytics ۥۥۥۤ(Object target);

    public static native void ۥۦۦۢ(Object target, Object value);

    public static native MaterialDialog ۦۣۡۡ(Object target, Object value, Object extra, int mask, Object marker);

    public static native void ۦۣ۠۟(Object target);

    public static native Unit ۦۣۥ();

    public static native void ۦۥۥۨ(Object target, Object value);

    public static native void _ۧ۟ۢۧ(Object target, Object value, Object extra);

    public static native Unit _ۧۢ۟ۤ(Object target);

    public static native Disposable _ۧۢۡۥ(Object target, Object value, Object extra);

    public static native void _ۧۦۥ۠(Object target, Object value);

    public static native f22 _ۧۨ۟ۤ();

    public static native void _ۨ۠ۥۣ(Object target);

    public static native void _ۣۣۨۢ(Object target, Object value);

    public static native void _ۨۤۤۤ(Object target);

    public static native MaterialDialog _ۨۥۦۦ(Object target, Object value, Object extra, Object other, int mask, Object marker);

    /**
     * Among the final instance methods, only Y and x have Java bodies. R, S and the rest, up to
     * o0, are native.
     */
    public final native void R();

    public final native void S();

    /**
     * Picks the source to keep: the saved one if it is still in sources, otherwise the first
     * entry. Precondition: sources is non-empty, because get(0) throws IndexOutOfBoundsException
     * on an empty list. onCreate checks this before calling.
     */
    public final AnimeSource Y(List sources) {
        // This is whatever the preference holds, which may be a source the config has since
        // disabled.
        AnimeSource current = AppPreferences.getCurrentSource();
        // Example: after B is disabled, sources is [A, C]. A saved B fails contains, so A is
        // returned, while a saved C is kept. A null saved value also fails contains, since the
        // list holds only enum constants.
        return sources.contains(current) ? current : (AnimeSource) sources.get(0);
    }

    public final native void Z();

    public final native void c0();

    public final native String d0();

    public final native TimeZone e0();

    public final native void f0();

    public final native void h0();

    public final native void i0();

    public final native void k0();

    public final native boolean l0();

    public final native boolean m0();

    public final native void n0();

    public final native void o0();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity is set up first, because setContentView and every step after it rely
        // on that.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Made before the handler is posted, so onDestroy finds it non-null once onCreate has
        // passed this point.
        sessionJob = new CompositeDisposable();
        // Sources the config turns off are not offered; a stored one that is gives way.
        List<AnimeSource> sources = new ArrayList<>(Arrays.asList(AnimeSource.values()));
        // Works on the ArrayList copy, because the list from Arrays.asList is fixed-size and
        // rejects removal. Every element equal to a disabled entry is dropped, and disabled
        // entries that are not in the list are ignored.
        sources.removeAll(AppConfig.getDisabledSources());
        // When every source is disabled, the saved preference is left as it is and Y is skipped,
        // since it would fail on the empty list.
        if (!sources.isEmpty()) AppPreferences.setCurrentSource(Y(sources));
        // Bound to the main looper, so x, which starts an activity, runs on the UI thread.
        splashHandler = new Handler(Looper.getMainLooper());
        // Kept in a field rather than posted inline, so that onDestroy can remove this same
        // instance.
        delayedTask = this::x;
        // Fires once. If the activity is destroyed within the delay, onDestroy removes the post
        // and MainActivity is not opened.
        splashHandler.postDelayed(delayedTask, SPLASH_DELAY);
    }

    @Override
    public void onDestroy() {
        // Stops a hand-over still waiting in the queue, so MainActivity is not launched from a
        // splash that is already going away.
        if (splashHandler != null) splashHandler.removeCallbacks(delayedTask);
        // Disposing releases whatever subscriptions were collected into the container during the
        // session.
        if (sessionJob != null) sessionJob.dispose();
        // Base teardown runs last, after this activity's own cleanup.
        super.onDestroy();
    }

    /**
     * Overrides BaseActivity's getStatusBarColor, so the splash colour fills the status bar.
     */
    @Override
    public int getStatusBarColor() {
        // Looked up from resources on each call, so it follows colorPrimary for the current
        // configuration.
        return getResources().getColor(R.color.colorPrimary);
    }

    /** Opens MainActivity and closes the splash. */
    public final void x() {
        // Uses this activity as the context, so MainActivity opens in the same task.
        startActivity(new Intent(this, MainActivity.class));
        // Finishing right after the start takes the splash off the back stack, so pressing Back in
        // MainActivity does not return here.
        finish();
    }
}
