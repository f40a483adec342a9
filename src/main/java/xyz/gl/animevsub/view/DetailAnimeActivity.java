/*
 * Shows one Anime that arrives in the intent extra "anime", and lets the user play, favourite,
 * subscribe to, comment on and download it. onCreate inflates the binding, builds an AnimeLoader
 * and a CompositeDisposable, reads the favourite state, wires the click listeners and renders the
 * intent's anime before B1 starts the network load. B1 delivers the result on the main thread to
 * G1 or I1. G1 replaces the anime field, renders again and chains x1 for related anime and y2 for
 * categories, and all three subscriptions go into the same composite that onDestroy disposes.
 * onResume and onPause register and unregister with the default EventBus, so onEvent can refresh
 * the episode row, and the Companion builds the intents that open this screen.
 */
package xyz.gl.animevsub.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AdConfig;
import unnamed.AppPrefs;
import unnamed.ConfigPrefs;
import unnamed.DataManager;
import unnamed.EpisodeAdapter;
import unnamed.Extra;
import unnamed.Logger;
import unnamed.OnDataChanged;
import unnamed.l3;
import unnamed.AnimeLoader;
import unnamed.ActivityDetailAnimeBinding;

import xyz.gl.animevsub.R;
import xyz.gl.animevsub.ads.XyzBanner;
import xyz.gl.animevsub.ads.XyzNativeAds;
import xyz.gl.animevsub.bus.BusEvent;
import xyz.gl.animevsub.model.Anime;
import xyz.gl.animevsub.model.Category;
import xyz.gl.animevsub.model.DataCreatorKt;
import xyz.gl.animevsub.model.Episode;
import xyz.gl.animevsub.view.widget.ImageViewRatio;

/**
 * Screen for a single Anime. The methods that Android, EventBus and other classes reach have Java
 * bodies; the rest are still declared native. The class is final, so no subclass can override them.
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
     * Created once when the class is initialised. Passing null is fine because the Companion(DefaultConstructorMarker)
     * constructor ignores its argument.
     */
    public static final Companion navigator = new Companion(null);
    /**
     * No field has an initializer and the constructor is empty. So until onCreate assigns them,
     * presenter, anime, binding and adapter are null, isLoading and isFavorite are false, and
     * currentPage is 0.
     */
    public AnimeLoader presenter;
    /**
     * B1 sets this true before it subscribes, and G1 or I1 set it back to false when that load
     * finishes or fails.
     */
    public boolean isLoading;
    /**
     * Read from DataManager in onCreate before I0 runs, flipped by f2, and e2 picks the favourite
     * icon from it.
     */
    public boolean isFavorite;
    /**
     * Starts as the intent's parcel and is replaced in G1 by the loaded object, so the click
     * handlers, E1 and W1 act on the loaded data once a load has succeeded. F0 in onCreate
     * dereferences it, so a missing extra fails there at the latest with a NullPointerException.
     */
    public Anime anime;
    /**
     * An index into anime.getEpisodes() that only E1 writes, and only when it finds a match; t1
     * and P1 read it only right after E1 returned true, so a value left from an earlier match is
     * not used on its own.
     */
    public int currentPage;
    /**
     * Set in onCreate; every widget getter in the class reads from it, so none of them may run
     * before the inflate.
     */
    public ActivityDetailAnimeBinding binding;
    /**
     * Holds the subscriptions made by B1, x1 and y2. onDestroy disposes it, which cancels loads
     * still in flight so their callbacks do not touch views after the screen is gone, and RxJava
     * disposes at once anything added after that.
     */
    public CompositeDisposable adapter;
    /**
     * Each widget has its own Lazy field, and all of them stay null after construction. Anything
     * that reads one before it is assigned gets null.
     */
    public Lazy firstImageButtonDelegate;
    public Lazy firstBannerDelegate;
    public Lazy secondBannerDelegate;
    public Lazy componentDelegate;
    public Lazy firstTextViewDelegate;
    public Lazy secondImageButtonDelegate;
    public Lazy expandableTextViewDelegate;
    public Lazy thirdImageButtonDelegate;
    public Lazy secondTextViewDelegate;
    public Lazy thirdTextViewDelegate;
    public Lazy firstLinearLayoutDelegate;
    public Lazy firstRecyclerViewDelegate;
    public Lazy nativeAdsDelegate;
    public Lazy fourthImageButtonDelegate;
    public Lazy fifthImageButtonDelegate;
    public Lazy imageViewRatioDelegate;
    public Lazy fourthTextViewDelegate;
    public Lazy frameLayoutDelegate;
    public Lazy scrollViewDelegate;
    public Lazy secondLinearLayoutDelegate;
    public Lazy secondRecyclerViewDelegate;
    public Lazy thirdRecyclerViewDelegate;
    public Lazy thirdLinearLayoutDelegate;
    public Lazy swipeRefreshLayoutDelegate;
    public Lazy fifthTextViewDelegate;
    public Lazy toolbarDelegate;
    public Lazy sixthTextViewDelegate;

    public DetailAnimeActivity() {
    }

    /**
     * The methods still declared native are bound by name plus parameter and return types, and
     * throw UnsatisfiedLinkError the first time one runs.
     */
    public static native LinearLayout A(DetailAnimeActivity activity);

    public static final native XyzBanner A0(DetailAnimeActivity activity);

    public static final native void A1(DetailAnimeActivity activity, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    public static native FrameLayout B(DetailAnimeActivity activity);

    public static final native XyzBanner B0(DetailAnimeActivity activity);

    public static native void C(DetailAnimeActivity activity);

    public static final native l3 C0(DetailAnimeActivity activity);

    // Pull to refresh.
    public static final void C1(DetailAnimeActivity activity) {
        activity.B1();
    }

    public static native void D(DetailAnimeActivity activity, View view);

    public static final native TextView D0(DetailAnimeActivity activity);

    private final native void D1();

    public static native XyzBanner E(DetailAnimeActivity activity);

    public static final native ImageButton E0(DetailAnimeActivity activity);

    public static native LinearLayout F(DetailAnimeActivity activity);

    public static native void G(DetailAnimeActivity activity, View view);

    public static final native Unit G0(DetailAnimeActivity activity, MaterialDialog dialog);

    // The anime loaded from its site.
    public static final Unit G1(DetailAnimeActivity activity, Anime anime) {
        activity.isLoading = false;
        activity.anime = anime;
        anime.setLoading(false);
        activity.m1().setRefreshing(false);
        // Shows the content and hides the retry layout, which undoes what K1 did after an earlier
        // failed load.
        activity.h1().setVisibility(View.VISIBLE);
        activity.i1().setVisibility(View.GONE);
        activity.I0();
        activity.P1();
        // Related anime and categories are requested only after the main load succeeds, so a
        // failed load starts neither of them.
        activity.x1();
        activity.y2();
        // The returned Unit is dropped, because B1's consumer lambdas ignore it.
        return Unit.INSTANCE;
    }

    public static native XyzNativeAds H(DetailAnimeActivity activity);

    public static final native Unit H0(MaterialDialog dialog);

    public static final native void H1(Function1 callback, Object value);

    public static native ImageViewRatio I(DetailAnimeActivity activity);

    // Loading failed: the retry view replaces the content.
    public static final Unit I1(DetailAnimeActivity activity, Throwable error) {
        // Error path of B1: the error is logged, and the loading flags are cleared on the anime
        // that B1 marked, since this.anime is not replaced on failure.
        Logger.log(error);
        activity.isLoading = false;
        activity.anime.setLoading(false);
        activity.m1().setRefreshing(false);
        // K1 hides the scroll view and shows the retry layout, which stays until a later load
        // reaches G1.
        activity.K1();
        return Unit.INSTANCE;
    }

    public static native LinearLayout J(DetailAnimeActivity activity);

    public static final native ExpandableTextView J0(DetailAnimeActivity activity);

    public static final native void J1(Function1 callback, Object value);

    public static native TextView K(DetailAnimeActivity activity);

    public static final native ImageButton K0(DetailAnimeActivity activity);

    public static native ImageButton L(DetailAnimeActivity activity);

    public static final native TextView L0(DetailAnimeActivity activity);

    // Related anime: the section shows only when there are some.
    public static final Unit L1(DetailAnimeActivity activity, List items) {
        // An empty list leaves the related section's visibility as the layout set it, and attaches
        // no adapter.
        if (items.isEmpty()) return Unit.INSTANCE;
        activity.l1().setVisibility(View.VISIBLE);
        // A horizontal LinearLayoutManager makes the related anime a single scrolling row; a new
        // manager and adapter are set on every call.
        activity.j1().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The unchecked cast relies on loadRelated emitting a list of Anime; a tapped item opens
        // another detail screen through navigator.a, with the tapped view as the shared element.
        activity.j1().setAdapter(new AnimeGridAdapter(activity, (List<Anime>) items, (anime, view) -> {
            navigator.a(activity, anime, view);
            return Unit.INSTANCE;
        }));
        return Unit.INSTANCE;
    }

    public static native Unit M(DetailAnimeActivity activity, List items);

    public static final native TextView M0(DetailAnimeActivity activity);

    public static final native void M1(Function1 callback, Object value);

    public static native ImageButton N(DetailAnimeActivity activity);

    public static final native LinearLayout N0(DetailAnimeActivity activity);

    public static final Unit N1(Throwable error) {
        // The shared error handler for x1 and y2: it only logs, so a failed related or category
        // load leaves those sections as they were.
        Logger.log(error);
        return Unit.INSTANCE;
    }

    public static native RecyclerView O(DetailAnimeActivity activity);

    public static final native RecyclerView O0(DetailAnimeActivity activity);

    public static final native void O1(Function1 callback, Object value);

    public static native Unit P(DetailAnimeActivity activity, Throwable error);

    public static native void Q(Function1 callback, Object value);

    private final XyzBanner Q0() {
        return binding.bannerTop;
    }

    public static final native Unit Q1(DetailAnimeActivity activity, List items);

    public static native ImageButton R(DetailAnimeActivity activity);

    public static final native void R1(Function1 callback, Object value);

    public static native void S(Function1 callback, Object value);

    public static final native Unit S1(Throwable error);

    public static native TextView T(DetailAnimeActivity activity);

    public static final native void T1(Function1 callback, Object value);

    public static native Unit U(MaterialDialog dialog);

    public static final native XyzNativeAds U1(DetailAnimeActivity activity);

    public static native NestedScrollView V(DetailAnimeActivity activity);

    public static final native ImageButton V1(DetailAnimeActivity activity);

    public static native XyzBanner W(DetailAnimeActivity activity);

    public static native Toolbar X(DetailAnimeActivity activity);

    public static final native ImageButton X1(DetailAnimeActivity activity);

    public static native Unit Y(DetailAnimeActivity activity, int value);

    public static final native ImageViewRatio Y1(DetailAnimeActivity activity);

    public static native TextView Z(DetailAnimeActivity activity);

    public static final native TextView Z1(DetailAnimeActivity activity);

    public static native void a0(DetailAnimeActivity activity, View view);

    public static final native FrameLayout a2(DetailAnimeActivity activity);

    public static native l3 b0(DetailAnimeActivity activity);

    public static final native NestedScrollView b2(DetailAnimeActivity activity);

    public static native Unit c0(DetailAnimeActivity activity, MaterialDialog dialog);

    public static final native LinearLayout c2(DetailAnimeActivity activity);

    public static native Unit d0(Throwable error);

    private final ImageButton d1() {
        return binding.moreEpisodes;
    }

    public static final native RecyclerView d2(DetailAnimeActivity activity);

    public static native SwipeRefreshLayout e0(DetailAnimeActivity activity);

    public static native void f0(Function1 callback, Object value);

    public static native void g0(DetailAnimeActivity activity, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    public static native TextView h0(DetailAnimeActivity activity);

    public static native void i0(Function1 callback, Object value);

    public static native void j0(Function1 callback, Object value);

    public static final native Unit j2(DetailAnimeActivity activity, int value);

    public static native TextView k0(DetailAnimeActivity activity);

    public static native void l0(DetailAnimeActivity activity, View view);

    public static native void m0(DetailAnimeActivity activity, View view);

    public static native ExpandableTextView n0(DetailAnimeActivity activity);

    public static final native void n2(DetailAnimeActivity activity);

    // The categories as clickable names.
    public static Unit o0(DetailAnimeActivity activity, List items) {
        // Joins the category titles into one text. A separator goes before every title except the
        // first, and the span starts after the separator, so only the title itself is clickable.
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Object item : items) {
            Extra extra = (Extra) item;
            if (text.length() > 0) text.append(", ");
            int start = text.length();
            // Example: with the titles "Action" and "Drama", the first span covers 0 to 6; then ",
            // " raises the length to 8, and "Drama" takes the second span from 8 to 13.
            text.append(extra.getTitle());
            // Each span gets its own Category built from the Extra's id and title, a colour from
            // DataCreatorKt.randomCatColor and the anime's source, so the colour can differ on
            // each load.
            Category category = new Category(extra.getId(), extra.getTitle(), DataCreatorKt.randomCatColor(), activity.anime.getSource());
            // CategorySpan is an inner class, so it is created through the activity instance;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the ", " typed after a title outside its span.
            text.setSpan(activity.new CategorySpan(activity, category), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        activity.T0().setText(text);
        // LinkMovementMethod is what routes taps on the TextView to ClickableSpan.onClick; without
        // it the spans would be coloured but would not react. An empty list sets empty text.
        activity.T0().setMovementMethod(LinkMovementMethod.getInstance());
        return Unit.INSTANCE;
    }

    private final Toolbar o1() {
        return binding.toolbar;
    }

    public static native TextView p0(DetailAnimeActivity activity);

    private final native void p2();

    public static native void q0(DetailAnimeActivity activity);

    public static native ImageButton r0(DetailAnimeActivity activity);

    private final native void r1();

    public static native void s0(Function1 callback, Object value);

    // Favourite button.
    public static final void s1(DetailAnimeActivity activity, View view) {
        // f2 flips isFavorite, stores the new state and repaints the icon.
        activity.f2();
    }

    public static native RecyclerView t0(DetailAnimeActivity activity);

    // Play button: the last played episode, else the first.
    public static final void t1(DetailAnimeActivity activity, View view) {
        // E1 has to run first, because it is what writes currentPage. Example: if the last played
        // episode sits at index 3, W1(3) is called; with no match, W1(0) starts the first episode.
        activity.W1(activity.E1() ? activity.currentPage : 0);
    }

    public static final native LinearLayout t2(DetailAnimeActivity activity);

    public static native Unit u0(Throwable error);

    // Comments button.
    public static final void u1(DetailAnimeActivity activity, View view) {
        // Passes the current anime field, which is the loaded object once G1 has run and the
        // intent's parcel before that.
        CommentActivity.Companion.start(activity, activity.anime);
    }

    public static final native RecyclerView u2(DetailAnimeActivity activity);

    public static native Unit v0(DetailAnimeActivity activity, Anime anime);

    // Download button.
    public static final void v1(DetailAnimeActivity activity, View view) {
        DownloaderActivity.Companion.start(activity, activity.anime);
    }

    public static final native SwipeRefreshLayout v2(DetailAnimeActivity activity);

    public static native ImageButton w0(DetailAnimeActivity activity);

    // All episodes button.
    public static final void w1(DetailAnimeActivity activity, View view) {
        // Like u1 and v1, this opens the other screen with whatever this.anime holds when the user
        // taps.
        EpisodesActivity.Companion.start(activity, activity.anime);
    }

    public static final native TextView w2(DetailAnimeActivity activity);

    public static native void x0(DetailAnimeActivity activity);

    public static final native Toolbar x2(DetailAnimeActivity activity);

    public static final native FrameLayout y0(DetailAnimeActivity activity);

    // Retry button.
    public static final void y1(DetailAnimeActivity activity) {
        // The retry button takes the same path as a pull to refresh; G1 then brings the content
        // back if the load succeeds.
        activity.B1();
    }

    public static native RecyclerView z(DetailAnimeActivity activity);

    public static final native ImageButton z0(DetailAnimeActivity activity);

    public static final native TextView z2(DetailAnimeActivity activity);

    public static native Toolbar _۟۟۟(Object target);

    public static native Observable _۟۟۟ۧ۠(Object target, Object argument);

    public static native void _۟۟ۡۤ۠(Object target);

    public static native void _ۣۣ۟۟ۢ(Object target, Object argument);

    public static native Unit _۟۟ۥ۟ۨ(Object target, Object argument);

    public static native void _۟۟ۥۦ۠(Object target);

    public static native Scheduler _۟۠۟ۤۧ();

    public static native Observable _۟۠۠۠(Object target, long amount);

    public static native ExpandableTextView _۟۠۠ۦۢ(Object target);

    public static native Observable _۟۠۠ۦۦ(Object target, Object argument);

    public static native void _۟۠ۡۧۨ(Object target, Object argument);

    public static native void _۟۠ۤۡۤ(Object target);

    public static native Unit _۟۠ۤۧۢ(Object target, Object argument);

    public static native Scheduler _۟ۡۤۨ۠();

    public static native MaterialDialog _۟ۡۥۥۤ(Object target, Object first, Object second, Object third, int mask, Object marker);

    public static native short[] _۟ۢ۟ۤۨ();

    public static native void _۟ۢ۠ۤ۟(Object target, Object first, Object second);

    public static native MaterialDialog _۟ۢ۠ۨ۟(Object target, Object first, Object second, Object third, int mask, Object marker);

    public static native void _۟ۢۢ۠ۥ(Object target, Object argument);

    public static native int _ۣۣ۟ۢۧ(Object target, Object argument, int index, boolean flag, int mask, Object marker);

    public static native MaterialDialog _ۣۣ۟ۧۧ(Object target, Object first, Object second, int mask, Object marker);

    public static native void _۟ۤ۠ۨۧ(Object target);

    public static native ExpandableTextView _ۣ۟ۤۦۨ(Object target);

    public static native Unit _۟ۥۣۣۡ(Object target, int value);

    public static native Observable _۟ۦۤ۠ۦ(Object target, Object argument);

    public static native Object _۟ۧۢۢ۠(Object target, Object argument);

    public static native void _۟ۧۢۧ۟(Object target, Object first, Object second);

    public static native void _۟ۧۧۡۥ(Object target, Object argument);

    public static native CharSequence _۟ۨۢ۟(Object target);

    public static native void _۠ۢ۠ۧ(Object target);

    public static native void _ۣ۠ۧۨ(Object target);

    public static native void _ۢۥ۠ۦ(Object target, Object argument);

    public static native Object _ۢۥۡۦ(Object target);

    public static native Observable _ۢۦۤ۠(Object target, Object argument);

    public static native Unit _ۣۤۤ(Object target, Object argument);

    public static native void _ۤۡ۠ۥ(Object target, Object argument);

    public static native Unit _ۤۥ۟ۤ(Object target);

    public static native void _ۤۧۢ۟(Object target);

    public static native void ۥۢۢ۟(Object target);

    public static native Unit ۥۢۥۧ(Object target, Object argument);

    public static native ImageButton ۥۣۤۦ(Object target);

    public static native Scheduler ۥۣۨۥ();

    public static native Unit ۥۨۦۡ(Object target);

    public static native MaterialDialog ۦۤۢۧ(Object target, Object first, Object second, Object third, int mask, Object marker);

    public static native void ۦۣۤۧ(Object target, Object argument);

    public static native Disposable ۦۧۡ۟(Object target, Object first, Object second);

    public static native Observable ۦۧۦۦ(Object target, Object argument);

    public static native void _ۧۢۧۧ(Object target, Object argument);

    public static native FirebaseAnalytics _ۣۧۦ۠(Object target);

    public static native Unit _ۧۥ۟ۧ(Object target, Object argument);

    public static native void _ۧۥۧۡ(Object target, Object argument);

    public static native Unit _ۧۧۧۦ();

    public static native boolean _ۨۥۣۥ(Object target, Object argument);

    public static native void _ۨۦ۠۠(Object target, Object argument);

    public static native Lazy _ۨۦۦۤ(Object target);

    public static native Unit _ۨۧۧ۠(Object target);

    public static native XyzBanner _ۣۨۨۢ(Object target);

    // Loads the anime's details and episodes from its site.
    public final void B1() {
        // The flags and the spinner are set before the subscription, so the UI shows loading at
        // once even when the result arrives quickly.
        isLoading = true;
        anime.setLoading(true);
        m1().setRefreshing(true);
        // The work runs on the io scheduler and the result is delivered on the main thread, which
        // G1 and I1 need because they change views; the disposable goes into the composite so
        // onDestroy can cancel it.
        adapter.add(presenter.loadAnime().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> G1(this, result), error -> I1(this, error)));
    }

    // True when an episode of this anime was played: currentPage is then its index.
    public final boolean E1() {
        // The last played id is stored per anime id in AppPrefs. The scan is linear, the first
        // equal id wins, and its index is kept in currentPage. Example: ids [e1, e2, e3] with e2
        // last played gives currentPage 1 and returns true.
        String lastPlayed = AppPrefs.get(this).getLastPlayed(anime.getId());
        List<Episode> episodes = anime.getEpisodes();
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getId().equals(lastPlayed)) {
                currentPage = i;
                return true;
            }
        }
        // An empty episode list or an id that matches nothing returns false and leaves currentPage
        // unchanged.
        return false;
    }

    public final void F0() {
        // The toolbar must be the support action bar before getSupportActionBar is used; the up
        // arrow it enables is answered by the android.R.id.home case in onOptionsItemSelected.
        setSupportActionBar(o1());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(anime.getTitle());
    }

    public final native void F1();

    // Shows what is known of the anime.
    public final void I0() {
        // Runs twice on a successful load, once in onCreate with the intent's anime and again in
        // G1 with the loaded one, so every field is written again each time.
        n1().setText(anime.getTitle());
        p1().setText(anime.getYear());
        V0().setText(anime.getDescription());
        // Repaints the favourite icon from isFavorite, which onCreate has read by this point.
        e2();
        // An empty poster URL skips Glide entirely, and with it the
        // supportStartPostponedEnterTransition call that ImageLoadTarget makes once a bitmap is
        // set.
        if (!anime.getPosterUrl().isEmpty()) {
            // asBitmap matches the Bitmap type that ImageLoadTarget expects, and e1 is the
            // ImageViewRatio poster that receives the image.
            Glide.with(this).asBitmap().load(anime.getPosterUrl()).into(new ImageLoadTarget(this, e1()));
        }
    }

    public final void K1() {
        // The two views swap visibility, the reverse of the pair that G1 sets.
        h1().setVisibility(View.GONE);
        i1().setVisibility(View.VISIBLE);
    }

    public final ImageButton P0() {
        return binding.favourite;
    }

    // The episodes in a row; a tap plays one.
    public final void P1() {
        // P1 runs in onCreate and again in each G1, and each run replaces the layout manager and
        // the adapter.
        a1().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added only when none exists, because offsets from repeated adds would
        // stack on every reload.
        if (a1().getItemDecorationCount() == 0) a1().addItemDecoration(new ItemOffsetDecoration(this));
        // The episode list comes from the current anime, so before a load it holds whatever the
        // intent's parcel carried; a tapped item's index goes to W1.
        a1().setAdapter(new EpisodeAdapter(this, anime.getId(), anime.getEpisodes(), index -> {
            W1(index);
            return Unit.INSTANCE;
        }));
        // Scrolls to the last played episode only when E1 finds one, otherwise the row stays at
        // its start.
        if (E1()) a1().scrollToPosition(currentPage);
    }

    public final XyzBanner R0() {
        return binding.bannerBottom;
    }

    public final native l3 S0();

    public final TextView T0() {
        return binding.categories;
    }

    public final ImageButton U0() {
        return binding.play;
    }

    public final ExpandableTextView V0() {
        return binding.description;
    }

    public final ImageButton W0() {
        return binding.comment;
    }

    // Plays the episode at this index.
    public final void W1(int value) {
        // With no episodes, nothing is played and no analytics event is logged; the index itself
        // is passed on without a range check.
        if (anime.getEpisodes().isEmpty()) return;
        AnimePlayer.Companion.a(this, anime, value);
        // One "Play" event with an empty Bundle is logged for each play request that gets past the
        // empty check.
        FirebaseAnalytics.getInstance(this).logEvent("Play", Bundle.EMPTY);
    }

    public final native TextView X0();

    public final native TextView Y0();

    public final LinearLayout Z0() {
        return binding.contentLayout;
    }

    public final RecyclerView a1() {
        return binding.episodesView;
    }

    public final XyzNativeAds b1() {
        return binding.nativeAds;
    }

    public final ImageButton c1() {
        return binding.download;
    }

    public final ImageViewRatio e1() {
        return binding.poster;
    }

    // The favourite button follows isFavorite.
    public final void e2() {
        // Called from I0 and f2, so the icon follows isFavorite after the first render and after
        // every toggle.
        P0().setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
    }

    public final native TextView f1();

    // Toggles the favourite in DataManager, the favourites tab's store.
    public final void f2() {
        // The field is flipped first, so setFavourite receives the new state and e2 draws the
        // matching icon.
        isFavorite = !isFavorite;
        DataManager.getInstance(this).setFavourite(anime, isFavorite);
        e2();
    }

    public final native FrameLayout g1();

    public final native void g2();

    public final NestedScrollView h1() {
        return binding.scrollView;
    }

    public final native void h2();

    public final LinearLayout i1() {
        return binding.retryLayout;
    }

    public final native void i2();

    public final RecyclerView j1() {
        return binding.relatedView;
    }

    public final native RecyclerView k1();

    public final native void k2();

    public final LinearLayout l1() {
        return binding.relatedLayout;
    }

    public final native void l2();

    public final SwipeRefreshLayout m1() {
        return binding.swipeRefresh;
    }

    public final native void m2();

    public final TextView n1() {
        return binding.title;
    }

    public final native void o2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the binding must exist before any widget getter, anime before the
        // presenter and F0, isFavorite before I0 (whose e2 reads it), and the listeners before the
        // load starts.
        super.onCreate(savedInstanceState);
        binding = ActivityDetailAnimeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The key must match the "anime" extra that both Companion methods put into the intent.
        anime = getIntent().getParcelableExtra("anime");
        // The presenter is created once from the intent's anime; G1 later replaces the field but
        // not the presenter.
        presenter = new AnimeLoader(anime);
        adapter = new CompositeDisposable();
        isFavorite = DataManager.getInstance(this).isFavourite(anime);
        F0();
        q1();
        I0();
        // Fills the episode row from the intent's data so it shows before the network load
        // returns.
        P1();
        B1();
        // The config decides whether ads show; the native block falls back to a banner.
        if (ConfigPrefs.shouldShowAds()) {
            // The same JSON string configures the top banner, the bottom banner and the native
            // block's fallback.
            String bannerConfig = AdConfig.bannerJson();
            Q0().setConfig(bannerConfig);
            Q0().loadAd();
            R0().setConfig(bannerConfig);
            R0().loadAd();
            b1().setConfigBannerWhenNativeFail(bannerConfig);
            b1().showCurrentWrapper();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_anime, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy cancels every pending load, so no callback reaches
        // views after the activity is destroyed.
        adapter.dispose();
        super.onDestroy();
    }

    /**
     * Receives BusEvent instances, and the declared BusEvent parameter is part of the native
     * binding. Keep the Subscribe annotation on this method together with that exact parameter type.
     */
    @Subscribe
    public final void onEvent(BusEvent event) {
        // Either event changes which episode was played last.
        if (a1().getAdapter() instanceof OnDataChanged) ((OnDataChanged) a1().getAdapter()).onDataChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in F0 arrives as android.R.id.home and is treated like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.subscribe) {
            DataManager dataManager = DataManager.getInstance(this);
            // Writes the negation of the stored state; invalidateOptionsMenu then makes
            // onPrepareOptionsMenu read the state again to update the check mark.
            dataManager.setSubscribed(anime, !dataManager.isSubscribed(anime));
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Paired with the register call in onResume; while paused, this screen receives no
        // BusEvent.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes menu_detail_anime contains an item with the id subscribe, whose check mark
        // mirrors DataManager's stored state.
        menu.findItem(R.id.subscribe).setChecked(DataManager.getInstance(this).isSubscribed(anime));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check prevents a second register of the same subscriber, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The direct call refreshes the episode row on every resume, which covers progress made
        // while unregistered; onEvent ignores which constant it is given.
        onEvent(BusEvent.UPDATE_PROGRESS_PLAY_EPISODES);
    }

    public final TextView p1() {
        return binding.year;
    }

    public final void q1() {
        // Each button delegates to a static helper that takes this activity, and the retry button
        // and swipe refresh both end in B1.
        P0().setOnClickListener(v -> s1(this, v));
        U0().setOnClickListener(v -> t1(this, v));
        W0().setOnClickListener(v -> u1(this, v));
        c1().setOnClickListener(v -> v1(this, v));
        d1().setOnClickListener(v -> w1(this, v));
        binding.retry.setOnClickListener(v -> y1(this));
        m1().setOnRefreshListener(() -> C1(this));
    }

    public final native void q2();

    public final native void r2();

    public final native void s2();

    // Related anime, when the source has them.
    public final void x1() {
        // Same threading as B1; success goes to L1 and failure only to N1's log, so this section
        // does not show the retry layout.
        adapter.add(presenter.loadRelated().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> L1(this, items), error -> N1(error)));
    }

    public final void y2() {
        // Categories arrive as Extra items that o0 turns into clickable spans; a failure is only
        // logged.
        adapter.add(presenter.loadCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> o0(this, items), error -> N1(error)));
    }

    public final native void z1();

    /**
     * A clickable category name: a tap opens AnimeByCategoryActivity for its Category, and the
     * text is drawn in the accent colour without an underline.
     */
    public final class CategorySpan extends ClickableSpan {
        private static final short[] encodedStrings = {2367, 2355, 2354, 2344, 2361, 2340, 2344, 2365, 2367, 2346, 2363, 2361, 2353, 2348, 2343, 2076, 2140, 1917, 1898};
        public Context context;
        public Category category;
        public DetailAnimeActivity activity;

        public CategorySpan(Context context, Category category) {
            // The outer instance is stored apart from context; in o0 both refer to the same
            // activity.
            this.activity = DetailAnimeActivity.this;
            this.context = context;
            this.category = category;
        }

        public static native short[] _۟ۦۣ۟();

        public static native void ۦۢۤۧ(Object target, Object argument);

        @Override
        public void onClick(View view) {
            // context is the activity passed in by o0, so the new screen starts from an activity
            // context.
            AnimeByCategoryActivity.Companion.start(context, category);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Overrides ClickableSpan's default link look, which would otherwise take the link
            // colour and add an underline.
            paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
            paint.setUnderlineText(false);
        }
    }

    /**
     * Two ways to open the detail screen: a with a poster shared-element transition from an
     * Activity, and b from any Context without a transition.
     */
    public static final class Companion {
        private static final short[] encodedStrings = {1359, 1357, 1370, 1351, 1368, 1351, 1370, 1367, 1674, 1669, 1666, 1670, 1678, 1670, 1682, 1679, 1677, 1727, 1678, 1669, 1687, 1683, 1170, 1165, 1169, 1174, 1159, 1168, 3149, 3137, 3147, 3141, 3187, 3139, 3141, 3150, 3141, 3188, 3154, 3137, 3150, 3155, 3145, 3156, 3145, 3151, 3150, 3169, 3150, 3145, 3149, 3137, 3156, 3145, 3151, 3150, 3080, 3086, 3086, 3086, 3081, 1204, 1208, 1209, 1187, 1202, 1199, 1187, 1584, 1599, 1592, 1596, 1588, 3005, 2985, 2996, 2998, 2948, 2997, 3006, 2988, 2984};

        public Companion() {
        }

        /**
         * The DefaultConstructorMarker argument is never read and may be null. This constructor only delegates to the
         * no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static native void _ۣ۟ۡ۟(Object target, Object argument);

        public static native void _ۧۥۥ(Object target, Object argument);

        public static native short[] _ۧۦ۟ۢ();

        /**
         * Opens the detail with the poster view as the shared element.
         */
        public final void a(Activity activity, Anime anime, View view) {
            // The Anime goes in as the "anime" extra that onCreate reads with getParcelableExtra.
            Intent intent = new Intent(activity, DetailAnimeActivity.class);
            intent.putExtra("anime", anime);
            // The transition name from R.string.transition_poster pairs the tapped view with the
            // poster on the new screen; ImageLoadTarget starts the postponed enter transition once
            // the poster bitmap is set.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.transition_poster));
            activity.startActivity(intent, options.toBundle());
        }

        public final void b(Context context, Anime anime) {
            Intent intent = new Intent(context, DetailAnimeActivity.class);
            intent.putExtra("anime", anime);
            // A Context that is not an Activity has no task to start the screen in, so
            // FLAG_ACTIVITY_NEW_TASK is added; an Activity context starts it normally.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
