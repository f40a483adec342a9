package unnamed

/** The headers a player sends with a link from the site. */
object SiteHeaders {
    @JvmStatic
    fun forSite(site: String): HashMap<String, String> =
        hashMapOf("Origin" to site, "Referer" to "$site/")
}
