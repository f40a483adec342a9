package xyz.gl.animevsub.utils

import io.paperdb.Paper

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

    /** Packs as JSON arrays; the lifetime offer as a JSON object. */
    @JvmStatic
    fun getVipPacks(): String = getString("vip_packs", "[]")

    @JvmStatic
    fun getDonatePacks(): String = getString("donate_packs", "[]")

    @JvmStatic
    fun getLifetimeDiscount(): String = getString("lifetime_discount", "{}")
}
