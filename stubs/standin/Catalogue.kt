// Stands in for the anime sites' catalogue: the shows of stubs/standin/sites.json, queried per request.
package standin

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

class Show(json: JSONObject) {
    val id: String = json.getString("id")
    val title: String = json.getString("title")
    val year: String = json.getString("year")
    val type: String = json.getString("type")
    val description: String = json.getString("description")
    val genres: List<String> = json.getJSONArray("genres").strings()
    val episodes: List<String> = json.getJSONArray("episodes").strings()
    val embeds: List<String> = json.optJSONArray("embeds")?.strings().orEmpty()
}

private fun JSONArray.strings() = (0 until length()).map { getString(it) }

/** What every site serves: the same shows, each site in its own page shape. */
class Catalogue(data: JSONObject) {
    val shows = data.getJSONArray("anime").let { a -> (0 until a.length()).map { Show(a.getJSONObject(it)) } }
    val genres = shows.flatMap { it.genres }.distinct()
    private val embeds = data.getJSONArray("embeds").strings()
    private val pageSize = data.getInt("page_size")

    fun find(id: String): Show? = shows.find { it.id == id }

    /** Shows whose title holds every word of the keyword, case ignored. */
    fun search(keyword: String): List<Show> =
        shows.filter { show -> keyword.split(' ').filter { it.isNotBlank() }.all { show.title.contains(it, true) } }

    /** The latest shows (the file lists newest first), or one genre's, a page at a time from 1. */
    fun page(genre: String?, page: Int): List<Show> =
        shows.filter { genre == null || genre in it.genres }.drop((page - 1) * pageSize).take(pageSize)

    /**
     * The file hosts' player pages for an episode, every show's then its own: {id} is "{show}-{episode}",
     * {id_} that with "_" for "-" (streamsb's shape).
     */
    fun embeds(show: Show, episode: String): List<String> = "${show.id}-$episode".let { id ->
        (embeds + show.embeds).map { it.replace("{id}", id).replace("{id_}", id.replace('-', '_')) }
    }

    /** Poster and video files, the same on every site: /poster/{id}.png, /video/{id}/{episode}/{quality}.mp4 */
    fun file(path: String): MockResponse? = when {
        path.startsWith("/poster/") -> {
            val image = BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = Color(path.hashCode() or 0x404040); fillRect(0, 0, 60, 90) }
            val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
            MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        }
        path.startsWith("/video/") -> MockResponse().setHeader("Content-Type", "video/mp4").setBody(Buffer().write(ByteArray(4096)))
        else -> null
    }
}
