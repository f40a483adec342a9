package xyz.gl.animevsub.utils

import io.paperdb.Paper
import xyz.gl.animevsub.model.AnimeSource

/**
 * The app's config store: strings kept in the Paper book "config" (source urls, user agents,
 * packs), "" when unset.
 */
object AppConfig {
    private val book get() = Paper.book("config")

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = book.read(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String) {
        book.write(key, value)
    }

    /** Sources the config turns off: their names, comma-separated, under "disabled_sources". */
    @JvmStatic
    val disabledSources: List<AnimeSource>
        get() = getString("disabled_sources").split(",").mapNotNull { name ->
            AnimeSource.values().find { it.name == name.trim() }
        }

    /** Packs as JSON arrays; the lifetime offer as a JSON object. */
    @JvmStatic
    fun getVipPacks(): String = getString("vip_packs", "[]")

    @JvmStatic
    fun getDonatePacks(): String = getString("donate_packs", "[]")

    @JvmStatic
    fun getLifetimeDiscount(): String = getString("lifetime_discount", "{}")
}
