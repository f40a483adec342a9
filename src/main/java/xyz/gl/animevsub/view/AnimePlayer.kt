/*
 * Plays one episode of an anime at a time, using links found for it at run time. C1 resets the
 * per-episode state and starts Loader, whose batches go to i to be merged and sorted into
 * linkList. The first batch starts a link through T0, which gives the VideoView a media source
 * from O0 that carries the link's headers. A player error reaches S0 through
 * AnimePlayerEventListener and moves on to the next link until each has failed once. r2 keeps the
 * seek bar and clock current and re-arms PlayerHandler each second while the video plays.
 * Gestures, keys, the drawer and the dialogs all end in the same few methods, so they share
 * currentIndex, retryCount, quality and lastPosition.
 */
package xyz.gl.animevsub.view

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Rational
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource

import java.io.File
import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

import unnamed.AdConfig
import unnamed.AdsController
import unnamed.AdsListener
import unnamed.ConfigPrefs
import unnamed.DataManager
import io.reactivex.Observable
import unnamed.EpisodeItem
import unnamed.ItemListAdapter
import unnamed.LinkCallback
import unnamed.ListItem
import io.reactivex.disposables.Disposable
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import unnamed.PlayerController
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import kotlin.jvm.functions.Function1
import unnamed.SettingsAdapter
import kotlin.Unit
import kotlin.Unit as UnitResult
import unnamed.VideoListener
import io.reactivex.Scheduler

import xyz.gl.animevsub.R
import xyz.gl.animevsub.ads.XyzBanner
import xyz.gl.animevsub.api.Loader
import xyz.gl.animevsub.bus.BusEvent
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.Episode
import xyz.gl.animevsub.model.LinkPlay
import xyz.gl.animevsub.view.widget.HandleGesturePlayer
import xyz.gl.animevsub.view.widget.SquareButton

/**
 * The methods the app reaches have bodies here; the rest are still `external`, bound through JNI at
 * run time, and throw UnsatisfiedLinkError when called.
 */
class AnimePlayer : BaseActivity(), OnPreparedListener, OnCompletionListener, VideoListener, HandleGesturePlayer.GestureListener, ItemListAdapter.Listener, AdsListener {
    lateinit var adsController: AdsController
    /**
     * The links found for the current episode, with no url twice. i merges each new batch in and
     * re-sorts the whole list, so an index into it holds only until the next batch. C1 empties it
     * for each episode.
     */
    lateinit var linkList: ArrayList<LinkPlay>
    /**
     * Index in linkList of the link playing or last tried. i looks the playing link up again after
     * each sort, and S0 steps it forward with wrap-around. While linkList is empty it stays 0.
     */
    @JvmField var currentIndex: Int = 0
    /**
     * Failures counted since the last episode load or quality pick. S0 gives up once this reaches
     * linkList.size, so each link is tried once per round.
     */
    @JvmField var retryCount: Int = 0
    @JvmField var bufferState: Int = 0
    @JvmField var startTime: Long = 0
    /**
     * Length of the prepared video in ms, set in onPrepared. The seek bar's max is its Int value.
     */
    @JvmField var duration: Long = 0
    /**
     * Quality the user last picked in i1, 0 until then. C1 does not reset it, so when links for a
     * later episode arrive, i starts the one of the same quality if there is one.
     */
    @JvmField var quality: Int = 0
    /**
     * Position in ms to resume at after a quality switch. i1 sets it, onPrepared seeks there once
     * and sets it back to 0, and C1 clears it so that a new episode starts from the beginning.
     */
    @JvmField var lastPosition: Long = 0
    @JvmField var isFullscreen: Boolean = false
    /**
     * Whether playback is meant to run. onStop pauses the view but leaves this flag set, so
     * onResume can restart a video the user had playing.
     */
    @JvmField var isPlaying: Boolean = false
    /**
     * Copy of anime.episodes made in readIntent. episodeIndex indexes into it.
     */
    lateinit var episodes: ArrayList<Episode>
    @JvmField var episodeIndex: Int = 0
    lateinit var anime: Anime
    lateinit var episode: Episode
    /**
     * The running link load from Loader. It is disposed before C1 starts another load and again in
     * onDestroy, so a load for a previous episode is cancelled.
     */
    lateinit var mediaSource: Disposable
    lateinit var downloadSource: Disposable
    /**
     * Drives the one-second position tick. It is created in onCreate with a weak reference back to
     * this activity.
     */
    lateinit var playerHandler: PlayerHandler

    companion object {
        // Encoded constant data.
        private val encodedStrings = shortArrayOf(1079, 1066, 2019, 2046, 894, 895, 886, 891, 867, 850, 891, 884, 894, 886,
                895, 872, 419, 424, 431, 431, 435, 421, 447, 433, 437, 417, 428, 425, 436, 441, 2500, 2501, 2508, 2497,
                2521, 2536, 2497, 2510, 2500, 2508, 2501, 2514, 1775, 1778, 1759, 1730, 617, 636, 637, 2471, 2478, 2465,
                2475, 2467, 2474, 2440, 2474, 2492, 2491, 2490, 2493, 2474, 2463, 2467, 2478, 2486, 2474, 2493, 2115, 2159,
                2112, 2119, 2115, 2123, 1671, 1670, 1679, 1666, 1690, 1707, 1666, 1677, 1671, 1679, 1670, 1681, 1626, 1627,
                1618, 1631, 1607, 1654, 1631, 1616, 1626, 1618, 1627, 1612, 1758, 1759, 1750, 1755, 1731, 1778, 1755, 1748,
                1758, 1750, 1759, 1736, 3142, 3178, 3141, 3138, 3142, 3150, 2222, 2217, 2236, 2223, 2217, 2189, 2225, 2236,
                2212, 2186, 2228, 2217, 2229, 2204, 2233, 2222, 860, 883, 884, 880, 888, 845, 881, 892, 868, 888, 879, 1666,
                1669, 1680, 1667, 1669, 1697, 1693, 1680, 1672, 1702, 1688, 1669, 1689, 1712, 1685, 1666, 1745, 1724, 1680,
                1727, 1720, 1724, 1716, 1809, 1853, 1810, 1813, 1809, 1817, 1848, 1822, 1201, 1203, 1186, 1157, 1186, 1188,
                1215, 1208, 1201, 1278, 1272, 1272, 1272, 1279, 3000, 2991, 2978, 2992, 2999, 2972, 2982, 2995, 2992, 3006,
                2365, 2321, 2366, 2361, 2365, 2357, 1079, 1051, 1076, 1075, 1079, 1087, 2560, 2615, 2612, 2615, 2592, 2615,
                2592, 1674, 1702, 1702, 1698, 1696, 1708, 2025, 2004, 1999, 1985, 1999, 1992, 1976, 1931, 1924, 1933, 1935,
                2581, 2638, 2636, 2653, 2564, 2626, 2636, 2640, 2650, 2583, 2561, 2567, 2567, 2567, 2560, 1692, 1730, 1668,
                1737, 1294, 1290, 1301, 2767, 2782, 2761, 2765, 2776, 2761, 2785, 2761, 2760, 2757, 2765, 2815, 2755, 2777,
                2782, 2767, 2761, 2692, 2690, 2690, 2690, 2693, 1662, 1663, 1654, 1659, 1635, 1618, 1659, 1652, 1662, 1654,
                1663, 1640, 2933, 2932, 2941, 2928, 2920, 2905, 2928, 2943, 2933, 2941, 2932, 2915, 1132, 1133, 1088, 1131,
                1122, 1133, 1124, 1126, 1127, 1094, 1139, 1130, 1136, 1132, 1127, 1126, 1059, 1538, 1581, 1578, 1582, 1574,
                1555, 1583, 1570, 1594, 1574, 1585, 3232, 1969, 1982, 1972, 1954, 1983, 1977, 1972, 2046, 1955, 1983, 1974,
                1956, 1959, 1969, 1954, 1973, 2046, 1952, 1977, 1971, 1956, 1957, 1954, 1973, 1935, 1977, 1982, 1935, 1952,
                1977, 1971, 1956, 1957, 1954, 1973, 282, 309, 306, 310, 318, 267, 311, 314, 290, 318, 297, 1183, 1180, 1170,
                1175, 1215, 1178, 1181, 1176, 1187, 1183, 1170, 1162, 1202, 1181, 1178, 1182, 1174, 2802, 2782, 2801, 2806,
                2802, 2810, 2311, 2345, 2335, 2328, 2328, 2319, 2308, 2334, 2351, 2330, 2307, 2329, 2309, 2318, 2319, 708,
                744, 711, 704, 708, 716, 749, 715, 584, 589, 586, 591, 599, 1816, 1847, 1840, 1844, 1852, 1801, 1845, 1848,
                1824, 1852, 1835, 1383, 1384, 1391, 1387, 1379, 918, 905, 917, 911, 914, 911, 905, 904, 953, 899, 918, 911,
                917, 905, 898, 899, 510, 487, 493, 506, 507, 508, 491, 455, 480, 478, 487, 493, 506, 507, 508, 491, 478,
                495, 508, 495, 483, 509, 460, 507, 487, 482, 490, 491, 508, 2844, 2015, 1541, 1567, 1541, 2243, 2284, 2283,
                2287, 2279, 2258, 2286, 2275, 2299, 2279, 2288, 1439, 1438, 1459, 1439, 1437, 1408, 1436, 1429, 1412, 1433,
                1439, 1438, 1155, 1177, 1168, 1168, 1168, 1168, 1168, 1168, 1168, 3279, 3278, 3271, 3274, 3282, 3299, 3274,
                3269, 3279, 3271, 3278, 3289, 2059, 2060, 2070, 2055, 2060, 2070, 2938, 2933, 2930, 2934, 2942, 2325, 2314,
                2326, 2316, 2321, 2316, 2314, 2315, 2362, 2304, 2325, 2316, 2326, 2314, 2305, 2304, 2476, 2432, 2479, 2472,
                2476, 2468, 793, 774, 778, 792, 2679, 2666, 2683, 2675, 2767, 2756, 2774, 2786, 2766, 2767, 2759, 2760,
                2758, 1988, 1989, 1996, 1985, 2009, 2024, 1985, 1998, 1988, 1996, 1989, 2002, 1590, 1562, 1589, 1586, 1590,
                1598, 291, 316, 304, 290, 2611, 2588, 2587, 2591, 2583, 2594, 2590, 2579, 2571, 2583, 2560, 720, 721, 748,
                715, 720, 719, 2600, 2611, 2575, 2600, 2606, 2613, 2610, 2619, 2676, 2674, 2674, 2674, 2677, 993, 974, 969,
                973, 965, 1008, 972, 961, 985, 965, 978, 1250, 1248, 1265, 1197, 1195, 1195, 1195, 1196, 2204, 2227, 2228,
                2224, 2232, 2189, 2225, 2236, 2212, 2232, 2223, 2301, 2238, 2216, 2223, 2223, 2232, 2227, 2217, 2189, 2236,
                2223, 2217, 1804, 1827, 1828, 1824, 1832, 1821, 1825, 1836, 1844, 1832, 1855, 1901, 1838, 1848, 1855, 1855,
                1832, 1827, 1849, 1796, 1827, 1833, 1832, 1845, 1413, 1412, 1421, 1408, 1432, 1449, 1408, 1423, 1413, 1421,
                1412, 1427, 1330, 1308, 1322, 1325, 1325, 1338, 1329, 1323, 1306, 1327, 1334, 1324, 1328, 1339, 1338, 1544,
                1572, 1547, 1548, 1544, 1536, 3083, 3109, 3091, 3092, 3092, 3075, 3080, 3090, 3107, 3094, 3087, 3093, 3081,
                3074, 3075)

        // Encoded constant data of the companion.
        private val companionStrings = shortArrayOf(1800, 1796, 1797, 1823, 1806, 1811, 1823, 2615, 2616, 2623, 2619,
                2611, 1292, 1299, 1295, 1301, 1288, 1301, 1299, 1298, 1315, 1305, 1292, 1301, 1295, 1299, 1304, 1305)

        /**
         * Step of the D-pad and media fast-forward keys, in ms. onKeyDown negates it for rewind.
         */
        private const val KEY_SEEK_MS = 10_000L

        /** Plays episode `index` of `anime`. */
        fun a(context: Context, anime: Anime, index: Int) {
            // The extras anime and index are the ones readIntent reads. A missing index there
            // counts as the first episode.
            context.startActivity(Intent(context, AnimePlayer::class.java).apply {
                putExtra("anime", anime)
                putExtra("index", index)
            })
        }

        external fun `_۟۟۠ۨ`(): ShortArray
        external fun `_۟ۢۥۥۨ`(receiver: Any?, value: Any?): Unit

        @JvmStatic external fun A(factory: DefaultHttpDataSourceFactory): DataSource
        @JvmStatic external fun A0(activity: AnimePlayer): Unit
        @JvmStatic external fun A2(activity: AnimePlayer): SeekBar
        @JvmStatic external fun B(activity: AnimePlayer): TextView
        @JvmStatic external fun B0(activity: AnimePlayer): Unit
        @JvmStatic external fun C(activity: AnimePlayer, dialog: MaterialDialog, callbackDialog: MaterialDialog): UnitResult
        @JvmStatic external fun C0(activity: AnimePlayer): Unit
        @JvmStatic external fun D(activity: AnimePlayer, amount: Float): UnitResult
        @JvmStatic external fun D0(activity: AnimePlayer): Unit
        @JvmStatic external fun E(activity: AnimePlayer, dialog: MaterialDialog, callbackDialog: MaterialDialog): UnitResult
        @JvmStatic external fun E0(activity: AnimePlayer): Unit
        @JvmStatic external fun E2(activity: AnimePlayer, dialog: MaterialDialog): UnitResult
        @JvmStatic external fun F(activity: AnimePlayer): Button
        /** Seeks by `time` ms from where the video is. */
        @JvmStatic fun F0(activity: AnimePlayer, time: Long) {
            // Only the lower end is clamped. At 4000 ms, a step of -10000 ms seeks to 0, not to
            // -6000.
            activity.B1().seekTo((activity.x1() + time).coerceAtLeast(0))
            // Moves the seek bar and clock at once instead of waiting for the next tick.
            activity.r2()
        }
        @JvmStatic external fun F2(activity: AnimePlayer, dialog: MaterialDialog, callbackDialog: MaterialDialog): UnitResult
        @JvmStatic external fun G(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun G0(activity: AnimePlayer, value: Int): Unit
        @JvmStatic external fun G1(activity: AnimePlayer): TextView
        @JvmStatic external fun H(activity: AnimePlayer): VideoView
        @JvmStatic external fun H0(activity: AnimePlayer, value: Int): Unit
        @JvmStatic external fun I(callback: Function1<*, *>, value: Any?): Unit
        @JvmStatic external fun I0(activity: AnimePlayer, value: Int): Unit
        @JvmStatic external fun J(activity: AnimePlayer): ImageButton
        @JvmStatic external fun J0(activity: AnimePlayer): XyzBanner
        @JvmStatic external fun K(activity: AnimePlayer): ImageButton
        @JvmStatic external fun K0(activity: AnimePlayer): SettingsAdapter
        @JvmStatic external fun L(activity: AnimePlayer): ImageButton
        @JvmStatic external fun L0(activity: AnimePlayer): LinearLayout
        @JvmStatic external fun L1(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun L2(activity: AnimePlayer, selection: Ref.IntRef, dialog: MaterialDialog, callbackDialog: MaterialDialog): UnitResult
        @JvmStatic external fun M(activity: AnimePlayer): Toolbar
        @JvmStatic external fun M1(activity: AnimePlayer, item: ListItem, position: Int): UnitResult
        @JvmStatic external fun M2(activity: AnimePlayer, dialog: MaterialDialog, callbackDialog: MaterialDialog): UnitResult
        @JvmStatic external fun N(activity: AnimePlayer): SquareButton
        @JvmStatic external fun N1(activity: AnimePlayer): UnitResult
        @JvmStatic external fun N2(activity: AnimePlayer): TextView
        @JvmStatic external fun O(activity: AnimePlayer): XyzBanner
        @JvmStatic external fun O1(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun O2(activity: AnimePlayer): TextView
        @JvmStatic external fun P(callback: Function1<*, *>, value: Any?): Unit
        @JvmStatic external fun P0(factory: DefaultHttpDataSourceFactory): DataSource
        @JvmStatic external fun P1(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun P2(activity: AnimePlayer): Toolbar
        @JvmStatic external fun Q(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun Q0(factory: DefaultHttpDataSourceFactory): DataSource
        @JvmStatic external fun Q1(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun Q2(activity: AnimePlayer): TextView
        @JvmStatic external fun R(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun R0(activity: AnimePlayer): TextView
        @JvmStatic external fun R1(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun S(activity: AnimePlayer): FrameLayout
        @JvmStatic external fun S1(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun S2(activity: AnimePlayer): VideoView
        @JvmStatic external fun T(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun T1(activity: AnimePlayer, amount: Float): UnitResult
        @JvmStatic external fun U(activity: AnimePlayer): TextView
        @JvmStatic external fun U0(activity: AnimePlayer, link: LinkPlay, file: File): UnitResult
        @JvmStatic external fun V(activity: AnimePlayer, link: LinkPlay, file: File): UnitResult
        @JvmStatic external fun V0(callback: Function1<*, *>, value: Any?): Unit
        @JvmStatic external fun W(activity: AnimePlayer): TextView
        @JvmStatic external fun W0(error: Throwable): UnitResult
        @JvmStatic external fun W1(activity: AnimePlayer, view: View, event: MotionEvent): Boolean
        @JvmStatic external fun X(callback: Function1<*, *>, value: Any?): Unit
        @JvmStatic external fun X0(callback: Function1<*, *>, value: Any?): Unit
        @JvmStatic external fun Y(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun Y0(activity: AnimePlayer): DrawerLayout
        @JvmStatic external fun Z(activity: AnimePlayer, items: List<*>): UnitResult
        @JvmStatic external fun a0(activity: AnimePlayer, selection: Ref.IntRef, dialog: MaterialDialog, callbackDialog: MaterialDialog): UnitResult
        @JvmStatic external fun b0(error: Throwable): UnitResult
        @JvmStatic external fun b1(activity: AnimePlayer): ImageButton
        @JvmStatic external fun c0(activity: AnimePlayer): SeekBar
        @JvmStatic external fun d0(activity: AnimePlayer, item: ListItem, position: Int): UnitResult
        @JvmStatic external fun e0(activity: AnimePlayer, view: View, event: MotionEvent): Boolean
        @JvmStatic external fun f0(activity: AnimePlayer): TextView
        @JvmStatic external fun g0(activity: AnimePlayer): DrawerLayout
        @JvmStatic external fun h0(activity: AnimePlayer): ImageButton
        @JvmStatic external fun i0(activity: AnimePlayer, dialog: MaterialDialog): UnitResult
        @JvmStatic external fun j0(error: Throwable): UnitResult
        @JvmStatic external fun j2(activity: AnimePlayer): FrameLayout
        @JvmStatic external fun k0(callback: Function1<*, *>, value: Any?): Unit
        @JvmStatic external fun k2(activity: AnimePlayer): ImageButton
        @JvmStatic external fun l0(activity: AnimePlayer): LinearLayout
        @JvmStatic external fun m0(activity: AnimePlayer): TextView
        @JvmStatic external fun n0(activity: AnimePlayer): ImageButton
        @JvmStatic external fun n2(activity: AnimePlayer, items: List<*>): UnitResult
        @JvmStatic external fun o0(activity: AnimePlayer): UnitResult
        @JvmStatic external fun o2(callback: Function1<*, *>, value: Any?): Unit
        @JvmStatic external fun p0(activity: AnimePlayer): SettingsAdapter
        @JvmStatic external fun p2(error: Throwable): UnitResult
        @JvmStatic external fun q0(activity: AnimePlayer, view: View): Unit
        @JvmStatic external fun q2(callback: Function1<*, *>, value: Any?): Unit
        @JvmStatic external fun r0(activity: AnimePlayer): ImageButton
        @JvmStatic external fun s0(factory: DefaultHttpDataSourceFactory): DataSource
        @JvmStatic external fun s2(activity: AnimePlayer): ImageButton
        @JvmStatic external fun t0(activity: AnimePlayer): ArrayList<*>
        @JvmStatic external fun t2(activity: AnimePlayer): SquareButton
        @JvmStatic external fun u0(activity: AnimePlayer): PlayerHandler
        @JvmStatic external fun u2(activity: AnimePlayer): ImageButton
        @JvmStatic external fun v0(activity: AnimePlayer): Int
        @JvmStatic external fun v2(activity: AnimePlayer): ProgressBar
        @JvmStatic external fun w0(activity: AnimePlayer): Long
        @JvmStatic external fun w2(activity: AnimePlayer): Button
        @JvmStatic external fun x0(activity: AnimePlayer): ImageButton
        @JvmStatic external fun x2(activity: AnimePlayer): ImageButton
        @JvmStatic external fun y0(activity: AnimePlayer): ProgressBar
        @JvmStatic external fun z(activity: AnimePlayer): ProgressBar
        @JvmStatic external fun z0(activity: AnimePlayer): VideoView
        @JvmStatic external fun z2(activity: AnimePlayer): ImageButton

        @JvmStatic external fun `_۟۟۟ۡۤ`(receiver: Any?): VideoView
        @JvmStatic external fun `_ۣ۟۟ۤ۟`(receiver: Any?, value: Any?, extra: Any?): Unit
        @JvmStatic external fun `_۟۟ۧۥۣ`(receiver: Any?, value: Any?, extra: Any?): Unit
        @JvmStatic external fun `_۟۠ۢ۟`(receiver: Any?): Unit
        @JvmStatic external fun `_ۣ۟۠ۢۥ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `_۟۠ۥۡ۠`(receiver: Any?, value: Any?, extra: Any?, option: Any?): UnitResult
        @JvmStatic external fun `_۟۠ۥۡۦ`(receiver: Any?, value: Any?): Boolean
        @JvmStatic external fun `_ۣ۟ۡ۟ۡ`(receiver: Any?, amount: Float, value: Any?): Unit
        @JvmStatic external fun `_۟ۡۤۥۣ`(receiver: Any?): Long
        @JvmStatic external fun `_۟ۡۥۧۤ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `_۟ۡۧ۠ۥ`(receiver: Any?): Unit
        @JvmStatic external fun `_۟ۡۧۡۢ`(receiver: Any?, value: Any?, extra: Any?, option: Any?, mask: Int, marker: Any?): MaterialDialog
        @JvmStatic external fun `_۟ۡۧۥۢ`(receiver: Any?, value: Any?): ExtractorMediaSource
        @JvmStatic external fun `_۟ۢ۠۟`(receiver: Any?, value: Any?): Boolean
        @JvmStatic external fun `_۟ۢۢۧۥ`(receiver: Any?): Unit
        @JvmStatic external fun `_۟ۢۦ۠ۦ`(receiver: Any?): HttpDataSource.RequestProperties
        @JvmStatic external fun `_۟ۢۨۨۤ`(receiver: Any?, flag: Boolean): MaterialDialog
        @JvmStatic external fun `_ۣ۟ۢ۟ۤ`(receiver: Any?): Float
        @JvmStatic external fun `_۟ۤ۟ۦۢ_2`(receiver: Any?, amount: Float): UnitResult
        @JvmStatic external fun `_۟ۤ۠ۤ۠`(receiver: Any?, value: Any?): Observable<*>
        @JvmStatic external fun `_۟ۤۢۥۧ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `_۟ۤۨۡۢ`(receiver: Any?): VideoView
        @JvmStatic external fun `_۟ۥۣ۠ۨ`(receiver: Any?): Boolean
        @JvmStatic external fun `_۟ۥۦۢۦ`(receiver: Any?, amount: Float): Boolean
        @JvmStatic external fun `_۟ۦۣ۠ۧ`(receiver: Any?, value: Any?): List<*>
        @JvmStatic external fun `_۟ۦۢۡۤ`(receiver: Any?): Unit
        @JvmStatic external fun `_۟ۦۥۡ۟`(receiver: Any?): Any?
        @JvmStatic external fun `_۟ۦۨۢۧ`(receiver: Any?, value: Any?): Any?
        @JvmStatic external fun `_۟ۦۨۥ۠`(receiver: Any?, value: Any?, extra: Any?): UnitResult
        @JvmStatic external fun `_۟ۧ۠ۥ`(receiver: Any?, value: Any?, extra: Any?, mask: Int, marker: Any?): Disposable
        @JvmStatic external fun `_ۣۣ۟ۧۦ`(receiver: Any?, value: Any?, extra: Any?, option: Any?, mask: Int, marker: Any?): MaterialDialog
        @JvmStatic external fun `_۟ۧۤ۟ۤ`(receiver: Any?): Unit
        @JvmStatic external fun `_ۣ۟ۧۤۧ`(receiver: Any?, value: Any?, index: Int): UnitResult
        @JvmStatic external fun `_۟ۧۦۡۧ`(receiver: Any?, flag: Boolean): Unit
        @JvmStatic external fun `_ۣ۟ۧۧ۠`(receiver: Any?): DataSource
        @JvmStatic external fun `_۠۟ۡ۠`(receiver: Any?): Unit
        @JvmStatic external fun `_ۣ۠۠ۢ`(): Scheduler
        @JvmStatic external fun `_۠ۡ۠۟`(receiver: Any?, value: Any?): UnitResult
        @JvmStatic external fun `_۠ۡۥۣ`(receiver: Any?): HttpDataSource
        @JvmStatic external fun `_۠ۢ۠ۤ`(receiver: Any?): DataSource
        @JvmStatic external fun `_۠ۥۢ۟`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `_۠ۨۤ۟`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `_ۡ۟ۤۢ`(receiver: Any?): Toolbar
        @JvmStatic external fun `_ۣۡۡ۟`(receiver: Any?): UnitResult
        @JvmStatic external fun `_ۣۣۡ`(receiver: Any?, value: Any?): Observable<*>
        @JvmStatic external fun `_ۢ۟ۢۥ`(receiver: Any?): Long
        @JvmStatic external fun `_ۣۢ۟ۦ`(receiver: Any?, value: Any?, extra: Any?): UnitResult
        @JvmStatic external fun `_ۢۡ۟`(receiver: Any?, value: Any?): HlsMediaSource
        @JvmStatic external fun `_ۢۢۢ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `_ۢۧۦۤ`(receiver: Any?, value: Any?, extra: Any?, option: Any?, mask: Int, marker: Any?): MaterialDialog
        @JvmStatic external fun `_ۣ۠ۢۨ`(receiver: Any?, value: Any?, extra: Any?, flag: Boolean, mask: Int, marker: Any?): String
        @JvmStatic external fun `_ۣۣ۠ۤ`(receiver: Any?, value: Any?): Boolean
        @JvmStatic external fun `_ۣۣۧ`(receiver: Any?, value: Any?, extra: Any?): UnitResult
        @JvmStatic external fun `_ۣۦۨۤ`(receiver: Any?, time: Long): Unit
        @JvmStatic external fun `_ۣۧ۟۟`(): UnitResult
        @JvmStatic external fun `_ۤ۟ۡ۠`(receiver: Any?): Unit
        @JvmStatic external fun `_ۤ۠ۦۢ`(receiver: Any?): UnitResult
        @JvmStatic external fun `_ۤۢۤ`(receiver: Any?): Observable<*>
        @JvmStatic external fun `_ۣۤۤ۠`(): Unit
        @JvmStatic external fun `ۥ۠ۡ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `ۥۤۨ۟`(receiver: Any?, value: Any?): MediaSource
        @JvmStatic external fun `ۥۦ۠ۧ`(): ShortArray
        @JvmStatic external fun `ۥۦۨ`(receiver: Any?): Unit
        @JvmStatic external fun `ۥۧۡ۟`(): Scheduler
        @JvmStatic external fun `ۦۣ۟ۡ`(receiver: Any?): Uri
        @JvmStatic external fun `ۦۣۡ۠`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `ۦۡۦۦ`(receiver: Any?, value: Any?, flag: Boolean, mask: Int, marker: Any?): Boolean
        @JvmStatic external fun `ۦۢۥۨ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `ۦۥۥۢ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `ۦۦۣۦ`(receiver: Any?, value: Any?, extra: Any?): Disposable
        @JvmStatic external fun `_ۧ۟ۥ`(receiver: Any?): Unit
        @JvmStatic external fun `_ۧۦۨۡ`(receiver: Any?): Unit
        @JvmStatic external fun `_ۧۨۨۨ`(receiver: Any?, value: Any?, extra: Any?, mask: Int, marker: Any?): MaterialDialog
        @JvmStatic external fun `_ۨ۟ۨۦ`(receiver: Any?): Lazy<*>
        @JvmStatic external fun `_ۨۡۢ`(receiver: Any?, value: Any?): UnitResult
        @JvmStatic external fun `_ۣۨۢۢ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `_ۨۢۧۦ`(receiver: Any?, value: Any?): Unit
        @JvmStatic external fun `_ۨۦۢۦ`(receiver: Any?): UnitResult
        @JvmStatic external fun `_ۨۨ۠`(receiver: Any?, value: Any?): Unit
    }

    /**
     * Exists only from API 26 (O), where onCreate builds it with a 16:9 ratio. X1 and
     * AnimePlayerEventListener read it only under the same version check.
     */
    lateinit var pipParamsBuilder: PictureInPictureParams.Builder
    /**
     * Shows, hides and toggles the toolbar and the control bar it was built with in onCreate.
     */
    lateinit var controller: PlayerController
    /**
     * Receives the video container's touch events from the listener set in onCreate.
     */
    lateinit var gesturePlayer: HandleGesturePlayer

    /**
     * Backs the drawer's episode list. C1 replaces its items on each load so that the mark moves
     * to the episode playing.
     */
    private val episodeAdapter = ItemListAdapter(this)

    /**
     * A batch of links for the episode: each url is kept once, best quality first. The first batch
     * starts playing, at the quality chosen last where there is one.
     */
    override fun i(items: List<Any>) {
        // Keeps only the LinkPlay items whose url is not yet in linkList, so a batch that repeats
        // known links changes nothing.
        val links = items.filterIsInstance<LinkPlay>().filter { link -> linkList.none { it.link == link.link } }
        // An empty remainder leaves linkList, currentIndex and playback as they were.
        if (links.isEmpty()) return
        // The playing link is taken before sorting can move it. Before the first batch linkList is
        // empty and getOrNull gives null, which is how the first batch is told apart from later
        // ones.
        val playing = linkList.getOrNull(currentIndex)
        // distinctBy drops urls that repeat within the batch itself, which the filter above cannot
        // see.
        linkList.addAll(links.distinctBy { it.link })
        // The whole list is re-sorted, old and new links together.
        linkList.sortWith(QualityComparator())
        if (playing != null) {
            // A later batch only points currentIndex at the same link in its new place. What is
            // playing is not interrupted.
            currentIndex = linkList.indexOf(playing)
            return
        }
        // Picks the first link of the chosen quality. When there is none, indexOfFirst gives -1
        // and the head of the sorted list is used. Example: with qualities [1080, 720, 480],
        // quality 720 gives index 1, while quality 360 (or the initial 0) gives index 0.
        currentIndex = linkList.indexOfFirst { it.quality == quality }.coerceAtLeast(0)
        // Starts the chosen link. Errors from here on go to S0.
        T0(linkList[currentIndex])
    }
    /**
     * A new launch that reaches this running activity replaces the episode being shown.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, readIntent would read the extras of the launch that created the
        // activity.
        setIntent(intent)
        readIntent()
        // C1 drops the old episode's load and links before loading the new one.
        C1()
    }

    /** At the end of an episode the next one follows. */
    override fun onCompletion() {
        // Records the end as a stop, so onResume does not restart the finished video.
        isPlaying = false
        // Cancels the queued position tick.
        playerHandler.removeMessages(0)
        j1().setImageResource(R.drawable.ic_player_play)
        // Moves on while there is a next episode. At the last one the controls are shown instead.
        if (M0()) onNext(null) else controller.show()
    }
    /** A volume step. */
    override fun a(value: Int) {
        // Any value above 0 raises the music stream by one system step, and any other value, 0
        // included, lowers it by one step. The size of value does not matter. FLAG_SHOW_UI shows
        // the system volume panel.
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
            if (value > 0) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
    }
    /** Shows where a sideways drag will seek to. */
    override fun b(time: Long, value: Int) {
        // The sign is written here because l1 is given the absolute value: -75000 ms shows "-1:15"
        // and 130000 ms shows "+2:10".
        y1().visibility = View.VISIBLE
        y1().text = (if (time < 0) "-" else "+") + l1(Math.abs(time))
    }

    /** The drag ended: seek by its offset. */
    override fun j(value: Int) {
        // Hides the hint that b showed during the drag.
        y1().visibility = View.GONE
        // value counts hundredths of HandleGesturePlayer.SEEK_RANGE_MS, measured from the current
        // position. So 50 seeks forward by half that range and -100 seeks back by all of it. A
        // result before the start becomes 0.
        B1().seekTo((x1() + value * HandleGesturePlayer.SEEK_RANGE_MS / 100).coerceAtLeast(0))
        // Brings the seek bar and clock to the new position.
        r2()
    }
    /** A brightness step of a tenth, from the screen's level while the window has none of its own. */
    override fun h(value: Int) {
        // The attributes are changed and then assigned back, and the assignment is what makes the
        // window apply the new level.
        val attributes = window.attributes
        // A negative screenBrightness means the window follows the system setting, and 0.5 is then
        // the starting level.
        val level = if (attributes.screenBrightness < 0) 0.5f else attributes.screenBrightness
        // Each unit of value is a tenth, so from 0.5 a value of 2 gives 0.7. The result is kept
        // within 0.01 to 1, so steps past either end stop there, and the lowest level is 0.01
        // rather than 0.
        attributes.screenBrightness = (level + value * 0.1f).coerceIn(0.01f, 1f)
        window.attributes = attributes
    }
    /** A tap shows or hides the controls. */
    override fun d() {
        controller.toggle()
    }

    /** Play or pause. */
    override fun e() {
        // The view's own state decides here, not isPlaying, so the button follows what the player
        // is actually doing.
        if (B1().isPlaying) {
            B1().pause()
            isPlaying = false
            j1().setImageResource(R.drawable.ic_player_play)
        } else {
            B1().start()
            // isPlaying is read back from the view after start rather than set to true. The pause
            // icon is set only when the view reports that it is playing.
            isPlaying = B1().isPlaying
            if (isPlaying) j1().setImageResource(R.drawable.ic_player_pause)
            // Re-arms the tick when playback is running.
            r2()
        }
    }

    /** An episode picked in the drawer. */
    override fun f(value: Int) {
        // The drawer closes on every pick, including picks that change nothing.
        h1().closeDrawer(GravityCompat.END)
        // Picking the episode already playing, or an index outside episodes, does not reload.
        if (value == episodeIndex || value !in episodes.indices) return
        episodeIndex = value
        C1()
    }

    override fun finish() {
        // Stops the video as soon as the activity finishes, ahead of the teardown in onDestroy.
        B1().stopPlayback()
        super.finish()
    }
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // In the small picture-in-picture window the toolbar and controls are hidden. Back at full
        // size they are shown again.
        if (isInPictureInPictureMode) controller.hide() else controller.show()
    }

    override fun onResume() {
        super.onResume()
        // Restarts a video that onStop paused while the user had it playing. A video the user
        // paused stays paused.
        if (isPlaying && !B1().isPlaying) B1().start()
        // Refreshes the clock after the time away and restarts the tick if the video is playing.
        r2()
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_player, menu)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The episode list entry is hidden when anime.isSingleAnime() is true. The menu is assumed
        // to be non-null here.
        menu!!.findItem(R.id.episodes).isVisible = !anime.isSingleAnime()
        return super.onPrepareOptionsMenu(menu)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Play/pause, next, previous and the 10-second seeks are handled and consumed. Every other
        // key goes to the default handling.
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_DPAD_CENTER -> e()
            KeyEvent.KEYCODE_MEDIA_NEXT -> onNext(null)
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> onPrevious(null)
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> F0(this, KEY_SEEK_MS)
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> F0(this, -KEY_SEEK_MS)
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }
    /**
     * A multiple-key event is handled as one press, whatever repeatCount is, so a burst of repeats
     * seeks only once.
     */
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return onKeyDown(keyCode, event)
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The three items are acted on, and the default handling still runs afterwards; its result
        // is what gets returned.
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.episodes -> h1().openDrawer(GravityCompat.END)
            R.id.settings -> h2()
        }
        return super.onOptionsItemSelected(item)
    }

    /** Back closes the drawer first. */
    override fun onBackPressed() {
        if (h1().isDrawerOpen(GravityCompat.END)) {
            h1().closeDrawer(GravityCompat.END)
            return
        }
        super.onBackPressed()
    }

    override fun onPrepared() {
        // The spinner that T0 showed is hidden once the source is ready.
        r1().visibility = View.GONE
        duration = B1().duration
        // The seek bar works in ms, so its max is the duration. toInt is exact up to Int.MAX_VALUE
        // ms, about 24 days.
        v1().max = duration.toInt()
        g1().text = l1(duration)
        // A quality switch resumes where the old link was. lastPosition is cleared at once so that
        // no later prepare seeks there again.
        if (lastPosition > 0) B1().seekTo(lastPosition)
        lastPosition = 0
        // Playback starts as soon as the source is ready, whether the load came from an episode
        // change or from a quality pick.
        B1().start()
        isPlaying = true
        j1().setImageResource(R.drawable.ic_player_pause)
        r2()
    }

    override fun onStart() {
        super.onStart()
    }

    /** Leaving the screen pauses, except in picture-in-picture. */
    override fun onStop() {
        super.onStop()
        // isInPictureInPictureMode exists from API 24 (N). From that version on, the video keeps
        // playing in picture-in-picture while the activity is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) return
        // isPlaying is left as it is, so onResume can start the video again.
        B1().pause()
        // No ticks are needed while nothing is on screen.
        playerHandler.removeMessages(0)
    }

    override fun onDestroy() {
        // The isInitialized check covers an activity that ends before C1 has started a load.
        if (::mediaSource.isInitialized) mediaSource.dispose()
        // Removes every queued message and callback, so no tick runs after the player is released.
        playerHandler.removeCallbacksAndMessages(null)
        // The player is freed last, after the load and the tick that use it have been stopped.
        B1().release()
        super.onDestroy()
    }
    /**
     * Everything that C1 and i use is set up first: linkList, playerHandler, controller, the
     * listeners and the adapter. readIntent and C1 run only at the end, because running them
     * earlier would reach lateinit fields that are not yet set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        setSupportActionBar(z1())
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // linkList must exist before C1 clears it and i adds to it.
        linkList = ArrayList()
        // The weak reference lets a queued tick find the activity gone, rather than keeping it in
        // memory.
        playerHandler = PlayerHandler(WeakReference(this))
        controller = PlayerController(z1(), e1())
        gesturePlayer = HandleGesturePlayer(this, this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ratio stays 16:9 until AnimePlayerEventListener learns the video's own shape.
            pipParamsBuilder = PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9))
        }

        B1().setOnPreparedListener(this)
        B1().setOnCompletionListener(this)
        // Player errors, buffering and video size changes reach this activity through this
        // listener.
        B1().setAnalyticsListener(AnimePlayerEventListener(this))
        // Touches on the video container go to the gesture handler, which was built with this
        // activity as its listener.
        m1().setOnTouchListener { view, event -> gesturePlayer.onTouch(view, event) }
        // The seek bar listener stops the tick during a drag and seeks on release.
        v1().setOnSeekBarChangeListener(AnimePlayerSeekListener(this))
        h1().addDrawerListener(AnimePlayerDrawerListener(this))
        // The drawer's episode list, which is scrolled to the playing episode when the drawer
        // opens.
        findViewById<RecyclerView>(R.id.episodeList).apply {
            layoutManager = LinearLayoutManager(this@AnimePlayer)
            adapter = episodeAdapter
        }
        // The play/pause button shares e with the media keys.
        j1().setOnClickListener { e() }
        n1().setOnClickListener(::onPrevious)
        o1().setOnClickListener(::onNext)
        // The quality button opens the quality choice, and the pip button enters
        // picture-in-picture.
        p1().setOnClickListener { i1() }
        t1().setOnClickListener { X1() }
        // The banner loads only when ConfigPrefs allows ads.
        if (ConfigPrefs.shouldShowAds()) {
            c1().setConfig(AdConfig.bannerJson())
            c1().loadAd()
        }

        // Loads the episode from the launch intent as the last step, once all the views and fields
        // above are ready.
        readIntent()
        C1()
    }

    private fun readIntent() {
        // The anime extra is required. Without it, !! throws and the activity fails to open.
        anime = intent.getParcelableExtra("anime")!!
        // episodes is a copy, so the list this activity indexes does not change under it.
        episodes = ArrayList(anime.episodes)
        // A missing index means the first episode. It is not range-checked here, and C1 reads
        // episodes at this index directly.
        episodeIndex = intent.getIntExtra("index", 0)
    }
    private external fun c2(): Unit
    private fun z1(): Toolbar = findViewById(R.id.toolbar)
    fun A1(): TextView = findViewById(R.id.position)
    fun B1(): VideoView = findViewById(R.id.videoView)
    external fun B2(): Unit
    /**
     * Loads the links of episode `episodeIndex`, marks it played and tells the episode screens.
     */
    fun C1() {
        // Throws if episodeIndex is outside episodes. onNext, onPrevious and f check the index
        // first; readIntent does not.
        episode = episodes[episodeIndex]
        // Cancels the previous episode's load so that its results are not merged into the new
        // list.
        if (::mediaSource.isInitialized) mediaSource.dispose()
        // Stops the old video at once, rather than only when the new link is prepared.
        B1().stopPlayback()
        playerHandler.removeMessages(0)
        // Resets the per-episode state. quality is not reset here, so the new episode prefers the
        // quality picked last.
        linkList.clear()
        currentIndex = 0
        retryCount = 0
        lastPosition = 0
        isPlaying = false
        supportActionBar!!.title = anime.title
        z1().subtitle = "${getString(R.string.episode)} ${episode.title}"
        // The quality label stays blank until T0 sets it from a link.
        p1().text = ""
        // Clears any error that S0 showed for the previous episode and shows the spinner for the
        // load.
        w1().visibility = View.GONE
        r1().visibility = View.VISIBLE
        // Previous and next are disabled at the first and the last episode.
        n1().isEnabled = N0()
        o1().isEnabled = M0()
        // Rebuilt so that the mark moves to the new episode.
        episodeAdapter.items = episodes.indices.map { f1(it) }
        // Saved before any link loads, so an episode counts as played even if none of its links
        // work.
        DataManager.getInstance(this).savePlayed(anime, episode.id)
        EventBus.getDefault().post(BusEvent.UPDATE_PROGRESS_PLAY_EPISODES)
        // Each episode load hands its embeds to the providers afresh.
        Loader.clearCache()
        // Each batch the loader delivers goes to i, which merges it into linkList. The Disposable
        // is kept so the load can be cancelled.
        mediaSource = Loader.loadLinks(this, anime, episodeIndex, object : LinkCallback {
            override fun onLinks(links: List<LinkPlay>) = i(links)
        })
    }
    external fun C2(): Unit
    external fun D1(): Unit
    external fun D2(): Unit
    external fun E1(): Unit
    external fun F1(): Unit
    external fun G2(): Unit
    external fun H1(): Unit
    external fun H2(): Unit
    external fun I1(): Unit
    external fun I2(): Unit
    external fun J1(): Unit
    external fun J2(): Unit
    external fun K1(): Unit
    external fun K2(): Unit
    /** Whether a next episode exists. */
    fun M0(): Boolean = episodeIndex < episodes.size - 1

    /** Whether a previous episode exists. */
    fun N0(): Boolean = episodeIndex > 0

    /** The media source of a link, its requests carrying the link's headers. */
    fun O0(link: LinkPlay): MediaSource {
        // The link's user agent is used when it has one, and the app name otherwise.
        val factory = DefaultHttpDataSourceFactory(link.useragent.ifEmpty { getString(R.string.app_name) })
        val headers = factory.defaultRequestProperties
        // Only non-empty header values are sent.
        if (link.referer.isNotEmpty()) headers.set("Referer", link.referer)
        if (link.cookie.isNotEmpty()) headers.set("Cookie", link.cookie)
        if (link.origin.isNotEmpty()) headers.set("Origin", link.origin)
        // Custom headers are set last, so a custom header named Referer, Cookie or Origin replaces
        // the value set above.
        link.customHeaders?.forEach { (name, value) -> headers.set(name, value) }
        val uri = Uri.parse(link.link)
        // A url that contains .m3u8 anywhere, query included, is played as HLS. Any other url is
        // played as a single media file.
        if (link.link.contains(".m3u8")) return HlsMediaSource.Factory(factory).createMediaSource(uri)
        return ExtractorMediaSource.Factory(factory).createMediaSource(uri)
    }
    external fun R2(): Unit
    /** The link playing failed: the next one is tried; when all have failed, that is shown. */
    fun S0() {
        // Counts this failure before deciding, so with one link the first error already gives up,
        // because 1 < 1 is false.
        retryCount++
        if (retryCount < linkList.size) {
            // Wraps to the start, so a round begun mid-list still tries each link once. Example:
            // with links A, B, C and C picked first, the failures move to A and then to B, and the
            // third failure brings retryCount to 3, which equals the size, so the error is shown.
            currentIndex = (currentIndex + 1) % linkList.size
            T0(linkList[currentIndex])
            return
        }
        // All links have failed, so the spinner gives way to the error message. A new episode or a
        // quality pick starts a new round.
        r1().visibility = View.GONE
        w1().setText(R.string.player_error)
        w1().visibility = View.VISIBLE
    }

    fun T0(link: LinkPlay) {
        // Hides any earlier error and shows the spinner until onPrepared or the first rendered
        // frame.
        w1().visibility = View.GONE
        r1().visibility = View.VISIBLE
        // The quality button shows this link's quality.
        p1().text = link.quality.toString()
        // Playback starts later, in onPrepared. A failure comes back through
        // AnimePlayerEventListener to S0.
        B1().setVideoURI(Uri.parse(link.link), O0(link))
    }
    external fun U1(): Unit
    external fun V1(): Unit
    /** Picture-in-picture, where the system has it. */
    fun X1() {
        // Below API 26 (O) this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) enterPictureInPictureMode(pipParamsBuilder.build())
    }
    external fun Y1(): Unit
    external fun Z0(): Int
    external fun Z1(): Unit
    external fun a1(): Int
    external fun a2(): Unit
    external fun b2(): Unit
    fun c1(): XyzBanner = findViewById(R.id.banner)
    external fun d1(): SettingsAdapter
    external fun d2(): Unit
    fun e1(): LinearLayout = findViewById(R.id.controls)
    external fun e2(): Boolean
    /**
     * Label of the episode at position, and whether it is the one playing. C1 builds the drawer
     * list from these items.
     */
    fun f1(position: Int): EpisodeItem =
        EpisodeItem("${getString(R.string.episode)} ${episodes[position].title}", position == episodeIndex)
    external fun f2(): Boolean
    fun g1(): TextView = findViewById(R.id.duration)
    external fun g2(): Boolean
    fun h1(): DrawerLayout = findViewById(R.id.drawer)

    /** The settings: the quality and the episode, each opening its own choice. */
    fun h2() {
        // The quality row is blank before any link has arrived.
        val items = listOf(
            ListItem(0, getString(R.string.player_quality), linkList.getOrNull(currentIndex)?.quality?.toString() ?: ""),
            ListItem(1, getString(R.string.episode), episode.title)
        )
        MaterialDialog(this).show {
            title(R.string.player_settings)
            // Row 0 opens the quality choice and any other row opens the episode drawer. The
            // settings dialog closes first.
            customListAdapter(SettingsAdapter(items) { item, _ ->
                dismiss()
                if (item.id == 0) i1() else h1().openDrawer(GravityCompat.END)
            })
        }
    }

    /** The quality choice: the chosen link plays on from where the video is. */
    fun i1() {
        // There is nothing to choose before the first batch arrives.
        if (linkList.isEmpty()) return
        // The links as listed: more may arrive while the dialog is open.
        val links = ArrayList(linkList)
        // The choice starts on the link that is playing.
        val selection = Ref.IntRef().apply { element = currentIndex }
        MaterialDialog(this).show {
            title(R.string.player_quality)
            // Rows read like "720p - label", and picking one plays it at once.
            listItemsSingleChoice(items = links.map { "${it.quality}p - ${it.label}" }, initialSelection = selection.element) { _, index, _ ->
                selection.element = index
                // Looked up again because i may have re-sorted linkList while the dialog was open,
                // which moves the picked link.
                currentIndex = linkList.indexOf(links[index])
                // Starts a fresh round, so S0 may again try every link, beginning from the picked
                // one.
                retryCount = 0
                // Remembered so that later batches and episodes prefer this quality in i.
                quality = links[index].quality
                // The position of the link playing now, which onPrepared resumes at on the new
                // link.
                lastPosition = x1()
                T0(links[index])
            }
        }
    }
    external fun i2(): Unit
    fun j1(): ImageButton = findViewById(R.id.playPause)
    external fun k1(): TextView
    /** A time in ms as m:ss, or h:mm:ss from an hour on. */
    fun l1(time: Long): String {
        // Milliseconds are cut down to whole seconds. Example: 3725000 ms is 3725 s, which is past
        // 3600, so it shows "1:02:05"; 75000 ms gives "1:15".
        val seconds = time / 1000
        if (seconds >= 3600) return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }
    external fun l2(item: EpisodeItem): Unit
    fun m1(): FrameLayout = findViewById(R.id.videoContainer)
    external fun m2(file: File, flag: Boolean): Unit
    fun n1(): ImageButton = findViewById(R.id.previous)
    fun o1(): ImageButton = findViewById(R.id.next)
    fun onNext(view: View?) {
        // Does nothing at the last episode. view is there only so this can serve as a click
        // handler.
        if (!M0()) return
        episodeIndex++
        C1()
    }

    fun onPrevious(view: View?) {
        // Does nothing at the first episode. view is there only so this can serve as a click
        // handler.
        if (!N0()) return
        episodeIndex--
        C1()
    }

    fun p1(): SquareButton = findViewById(R.id.quality)
    external fun q1(): ImageButton
    fun r1(): ProgressBar = findViewById(R.id.progressBar)

    /** Shows the position, again each second while playing. */
    fun r2() {
        // Position in ms. The seek bar's max is the duration in ms, so the two line up.
        val position = x1()
        v1().progress = position.toInt()
        A1().text = l1(position)
        // Removes any queued tick first, so at most one is pending however often r2 is called.
        playerHandler.removeMessages(0)
        // The next tick is queued only while playing, so pausing ends the loop by itself, and the
        // next r2 after a start begins it again.
        if (B1().isPlaying) playerHandler.sendEmptyMessageDelayed(0, 1000)
    }
    external fun s1(): Button
    fun t1(): ImageButton = findViewById(R.id.pip)
    external fun u1(): ImageButton
    fun v1(): SeekBar = findViewById(R.id.seekBar)
    fun w1(): TextView = findViewById(R.id.message)
    fun x1(): Long = B1().currentPosition
    fun y1(): TextView = findViewById(R.id.seekText)
    external fun y2(): Unit

    /**
     * Handler() takes the looper of the thread that builds it, here the main thread in onCreate,
     * so r2 runs on the UI thread.
     */
    class PlayerHandler(@JvmField var activityRef: WeakReference<AnimePlayer>) : Handler() {
        override fun handleMessage(msg: Message?) {
            // Every message refreshes the view as long as the activity still exists. r2 then
            // queues the next message, which makes the one-second loop.
            activityRef.get()?.r2()
        }

        companion object {
            // Encoded constant data.
            private val encodedStrings = shortArrayOf(1911, 1888, 1891, 1888, 1911, 1888, 1899, 1894, 1888, 1372, 1346, 1366,
                    2444, 2455, 2446, 2446, 2498, 2433, 2435, 2444, 2444, 2445, 2454, 2498, 2432, 2439, 2498, 2433, 2435,
                    2449, 2454, 2498, 2454, 2445, 2498, 2444, 2445, 2444, 2511, 2444, 2455, 2446, 2446, 2498, 2454, 2459,
                    2450, 2439, 2498, 2458, 2459, 2456, 2508, 2437, 2446, 2508, 2435, 2444, 2443, 2447, 2439, 2452, 2449,
                    2455, 2432, 2508, 2452, 2443, 2439, 2453, 2508, 2467, 2444, 2443, 2447, 2439, 2482, 2446, 2435, 2459,
                    2439, 2448)

            @JvmStatic external fun `_۟۟ۤۢۢ`(receiver: Any?, value: Any?): Unit
            @JvmStatic external fun `_۠ۦۤۡ`(): ShortArray
            @JvmStatic external fun `_ۣۨۢۢ`(receiver: Any?, value: Any?): Unit
        }
    }

    lateinit var lazyViewA: Lazy<*>
    lateinit var lazyViewB: Lazy<*>
    lateinit var lazyViewC: Lazy<*>
    lateinit var lazyViewD: Lazy<*>
    lateinit var lazyViewE: Lazy<*>
    lateinit var lazyViewF: Lazy<*>
    lateinit var lazyViewG: Lazy<*>
    lateinit var lazyViewH: Lazy<*>
    lateinit var lazyViewI: Lazy<*>
    lateinit var lazyViewJ: Lazy<*>
    lateinit var lazyViewK: Lazy<*>
    lateinit var lazyViewL: Lazy<*>
    lateinit var lazyViewM: Lazy<*>
    lateinit var lazyViewN: Lazy<*>
    lateinit var lazyViewO: Lazy<*>
    lateinit var lazyViewP: Lazy<*>
    lateinit var lazyViewQ: Lazy<*>
    lateinit var lazyViewR: Lazy<*>
    lateinit var lazyViewS: Lazy<*>
    lateinit var lazyViewX: Lazy<*>
    lateinit var lazyViewY: Lazy<*>
    lateinit var lazyViewZ: Lazy<*>
}
