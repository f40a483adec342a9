// Stands in for the sites built on the shared anime theme (the pages HtmlSiteLoader reads).
package standin

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import standin.SiteServer.decode
import standin.SiteServer.encode
import standin.SiteServer.html

/**
 * / and /page/{n}/ latest, /genre/{g}/[page/{n}/] a genre, /?s= search, /anime/{id}/ a show,
 * /{id}-episode-{episode}/ an episode.
 */
class HtmlSite(private val catalogue: Catalogue) : SiteServer.Handler {
    override fun handle(path: String, request: RecordedRequest): MockResponse {
        catalogue.file(path)?.let { return it }
        Regex("^/\\?s=([^&]*)").find(path)?.let { return list(catalogue.search(decode(it.groupValues[1]))) }
        Regex("^/(genre/([^/]+)/)?(page/(\\d+)/)?$").find(path)?.let {
            val genre = it.groupValues[2].ifEmpty { null }?.let { g -> decode(g) }
            return list(catalogue.page(genre, it.groupValues[4].toIntOrNull() ?: 1))
        }
        Regex("^/anime/([^/]+)/$").find(path)?.let { m -> catalogue.find(m.groupValues[1])?.let { return show(it) } }
        Regex("^/([^/]+)-episode-([^/]+)/$").find(path)?.let { m ->
            val episode = decode(m.groupValues[2])
            catalogue.find(m.groupValues[1])?.takeIf { episode in it.episodes }?.let { return episode(it, episode) }
        }
        return SiteServer.notFound()
    }

    private fun page(body: String) = html("<html><body>${genres("genres", catalogue.genres)}$body</body></html>")

    private fun genres(css: String, genres: List<String>) =
        "<div class=\"$css\">" + genres.joinToString("") { "<a href=\"/genre/${encode(it)}/\">$it</a>" } + "</div>"

    private fun list(shows: List<Show>) = page(
        "<div class=\"listupd\">" + shows.joinToString("") {
            "<article class=\"bs\"><a href=\"/anime/${it.id}/\" title=\"${it.title}\"><img src=\"/poster/${it.id}.png\">" +
                "<div class=\"tt\">${it.title}</div></a></article>"
        } + "</div>"
    )

    private fun show(show: Show) = page(
        "<h1 class=\"entry-title\">${show.title}</h1><div class=\"thumb\"><img src=\"/poster/${show.id}.png\"></div>" +
            "<div class=\"spe\"><span><b>Released:</b> ${show.year}</span><span><b>Type:</b> ${show.type}</span>" +
            "<span><b>Episodes:</b> ${show.episodes.size}</span></div>${genres("genxed", show.genres)}" +
            "<div class=\"entry-content\"><p>${show.description}</p></div><div class=\"eplister\"><ul>" +
            show.episodes.joinToString("") {
                "<li><a href=\"/${show.id}-episode-${encode(it)}/\"><div class=\"epl-num\">$it</div></a></li>"
            } + "</ul></div>"
    )

    private fun episode(show: Show, episode: String) = page(
        catalogue.embeds(show, episode).joinToString("") { "<div class=\"player-embed\"><iframe src=\"$it\"></iframe></div>" } +
            "<div class=\"download\">" +
            listOf(480, 720).joinToString("") { "<a href=\"/video/${show.id}/${encode(episode)}/$it.mp4\">${it}p</a>" } +
            "</div>"
    )
}
