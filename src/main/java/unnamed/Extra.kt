package unnamed

/** One of a site's categories (genres): id is what Loader.loadAnimes takes to list it. */
data class Extra(val id: String, val title: String)
