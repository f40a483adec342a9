package unnamed

/** One of the app's own ads, from the config store. */
data class InhouseAd(
    val title: String,
    val description: String,
    val iconUrl: String,
    val callToAction: String,
    val url: String
)
