package unnamed

import xyz.gl.animevsub.utils.AppConfig

/** Ad units from the config store. */
object AdConfig {
    /** The native networks in fallback order: [{"network": ..., "id": ...}]. */
    @JvmStatic
    fun adsJson(): String = AppConfig.getString("ads_native", "[]")

    /** The banner networks in fallback order, in the same shape. */
    @JvmStatic
    fun bannerJson(): String = AppConfig.getString("ads_banner", "[]")
}
