// Stands in for the sites that answer in JSON under /api (the answers ApiSiteLoader reads).
package standin

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import standin.SiteServer.decode
import standin.SiteServer.encode
import standin.SiteServer.json

/**
 * /api/search?q=, /api/latest?page=, /api/genres, /api/genre/{g}?page=, /api/anime/{id},
 * /api/episode/{id}~{episode}.
 */
class ApiSite(private val catalogue: Catalogue) : SiteServer.Handler {
    override fun handle(path: String, request: RecordedRequest): MockResponse {
        catalogue.file(path)?.let { return it }
        val base = (if (request.handshake != null) "https://" else "http://") + request.getHeader("Host")
        val page = Regex("[?&]page=(\\d+)").find(path)?.groupValues?.get(1)?.toInt() ?: 1
        Regex("^/api/search\\?q=([^&]*)").find(path)?.let { return list(catalogue.search(decode(it.groupValues[1])), base) }
        if (path.startsWith("/api/latest")) return list(catalogue.page(null, page), base)
        if (path == "/api/genres") {
            return json(JSONObject().put("data", genres(catalogue.genres)))
        }
        Regex("^/api/genre/([^?]+)").find(path)?.let { return list(catalogue.page(decode(it.groupValues[1]), page), base) }
        Regex("^/api/anime/([^/?]+)$").find(path)?.let { m ->
            catalogue.find(m.groupValues[1])?.let { show ->
                return json(card(show, base).put("description", show.description).put("genres", genres(show.genres)).put("episodes", JSONArray(show.episodes.map {
                    JSONObject().put("id", "${show.id}~${encode(it)}").put("name", it)
                })))
            }
        }
        Regex("^/api/episode/([^/~]+)~([^/?]+)$").find(path)?.let { m ->
            val episode = decode(m.groupValues[2])
            catalogue.find(m.groupValues[1])?.takeIf { episode in it.episodes }?.let { show ->
                val sources = listOf(480, 720).map {
                    // Catalogue.file answers these URLs with 4096 zero bytes, unlike a real site,
                    // whose sources play the episode.
                    JSONObject().put("file", "$base/video/${show.id}/${encode(episode)}/$it.mp4").put("quality", it)
                }
                return json(JSONObject().put("sources", JSONArray(sources)).put("embeds", JSONArray(catalogue.embeds(show, episode))))
            }
        }
        return SiteServer.notFound()
    }

    private fun card(show: Show, base: String) = JSONObject().put("id", show.id).put("title", show.title)
        .put("poster", "$base/poster/${show.id}.png").put("year", show.year).put("type", show.type.lowercase())

    private fun genres(names: List<String>) = JSONArray(names.map { JSONObject().put("id", encode(it)).put("name", it) })

    private fun list(shows: List<Show>, base: String) = json(JSONObject().put("data", JSONArray(shows.map { card(it, base) })))
}
