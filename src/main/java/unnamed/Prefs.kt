package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.TypedValue

import io.paperdb.Paper

import xyz.gl.animevsub.model.AnimeSource
import xyz.gl.animevsub.utils.AppConfig

// App state kept in the default Paper book; config values come from AppConfig.
private val book get() = Paper.book()

/** Account and VIP state. */
fun hasUID(): Boolean = AppPreferences.getUserId().isNotEmpty()

fun isUserHasChangedNickname(): Boolean = book.read("nickname_changed", false)!!

fun hasVip(vip: Boolean) {
    book.write("has_vip", vip)
}

fun hasVip(): Boolean = book.read("has_vip", false)!!

fun getVipType(): String = book.read("vip_type", "")!!

fun saveVipType(type: String) {
    book.write("vip_type", type)
}

fun hasVipForever(): Boolean = getVipType().contains("lifetime")

/** Launch count and start-ad time. */
fun getAppLaunchCount(): Int = book.read("app_launch_count", 0)!!

fun saveAppLaunchCount(count: Int) {
    book.write("app_launch_count", count)
}

fun getLastAdShownTime(): Long = book.read("last_ad_shown_time", 0L)!!

fun setLastAdShownTime() {
    book.write("last_ad_shown_time", System.currentTimeMillis())
}

fun Activity.isActivityAvailable(): Boolean = !isFinishing && !isDestroyed

fun getToolbarHeight(context: Context): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) return 0
    return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
}

/** The app's own state: current source, check and sync times, the signed-in user. */
object AppPreferences {
    @JvmStatic
    fun getCurrentSource(): AnimeSource {
        val name = book.read("current_source", "")!!
        return AnimeSource.values().firstOrNull { it.name == name } ?: AnimeSource.MYANIMELIST
    }

    @JvmStatic
    fun setCurrentSource(source: AnimeSource) {
        book.write("current_source", source.name)
    }

    @JvmStatic
    fun getLastCheckTime(): Long = book.read("last_check_time", 0L)!!

    @JvmStatic
    fun setLastCheckTime(time: Long) {
        book.write("last_check_time", time)
    }

    @JvmStatic
    fun setLastSyncTime(time: String) {
        book.write("last_sync_time", time)
    }

    /** The signed-in account's email serves as the user id. */
    @JvmStatic
    fun getUserId(): String = book.read("user_id", "")!!

    @JvmStatic
    fun saveEmail(email: String) {
        book.write("user_id", email)
    }
}

/** Drive sync state: the same keys as AppPreferences. */
object SyncPrefs {
    @JvmStatic
    fun getUserId(): String = AppPreferences.getUserId()

    @JvmStatic
    fun saveLastSyncTime(time: String) = AppPreferences.setLastSyncTime(time)
}

object AccountPrefs {
    @JvmStatic
    fun saveEmail(email: String) = AppPreferences.saveEmail(email)
}

/** Per-context view of the played episodes that DataManager keeps. */
class AppPrefs private constructor(private val context: Context) {
    fun getLastPlayed(animeId: String): String = DataManager.getInstance(context).getLastPlayed(animeId)

    companion object {
        @JvmStatic
        operator fun get(context: Context): AppPrefs = AppPrefs(context.applicationContext ?: context)
    }
}

/** Ad settings from the app config ("true" turns a switch on). */
object ConfigPrefs {
    @JvmStatic
    fun shouldShowAds(): Boolean = AppConfig.getString("should_show_ads") == "true"

    @JvmStatic
    fun showAdsInHome(): Boolean = AppConfig.getString("show_ads_in_home") == "true"

    @JvmStatic
    fun getAdsInterstitialHome(): String = AppConfig.getString("ads_interstitial_home")

    @JvmStatic
    fun showAdsOnStart(): Boolean = AppConfig.getString("show_ads_on_start") == "true"

    @JvmStatic
    fun getMinLaunchCount(): Int = AppConfig.getString("min_launch_count").toIntOrNull() ?: 0

    @JvmStatic
    fun getAdsInterstitialStart(): String = AppConfig.getString("ads_interstitial_start")
}

object NetworkUtils {
    /** Whether the config allows links from other sources at all. */
    @JvmStatic
    fun canLoadOtherSources(): Boolean = AppConfig.getString("can_load_other_sources") == "true"

    /** The user's setting for links from other sources. */
    @JvmStatic
    fun isOtherSourcesEnabled(): Boolean = book.read("other_sources_enabled", false)!!

    @JvmStatic
    fun setOtherSourcesEnabled(enabled: Boolean) {
        book.write("other_sources_enabled", enabled)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}

class NotificationSettings {
    companion object {
        /** New-anime notifications, on unless the user turned them off. */
        @JvmStatic
        fun isEnabled(context: Context): Boolean = book.read("notification_new_anime", true)!!

        @JvmStatic
        fun setEnabled(context: Context, enabled: Boolean) {
            book.write("notification_new_anime", enabled)
        }
    }
}
