/*
 * Reads anime sites that answer in JSON under base/api and turns the answers into Anime, Episode
 * and LinkPlay objects. fetch is the single network path: it joins the trimmed site URL with an
 * api path and parses the body as one JSON object. The list, category, anime, episode and link
 * methods each call it and pick out fields. Subclasses only fix the source, and so the site.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject
import xyz.gl.animevsub.api.Loader
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.AnimeSource
import xyz.gl.animevsub.model.Episode
import xyz.gl.animevsub.model.LinkPlay

/**
 * The one parser of the sites that answer in JSON under /api: search, latest, genres and genre
 * lists give {"data": [...]}, an anime gives its facts and episodes, an episode its sources
 * (files) and embeds (players).
 */
open class ApiSiteLoader(override val source: AnimeSource) : Loader() {
    private val api by lazy { SiteApi.create(source.url) }
    /**
     * Trailing slashes are trimmed so the join never doubles them: a url ending in "/" still
     * yields base/api/latest?page=2 with a single slash.
     */
    private val base get() = source.url.trimEnd('/')

    private fun fetch(path: String) = JSONObject(CallUtils.bodyString(api.fetchPage("$base/api/$path")))

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    /**
     * id and title are required, and getString throws JSONException when either is absent. poster
     * and year fall back to empty strings through optString.
     */
    private fun parseList(json: JSONObject): List<Anime> = json.getJSONArray("data").objects().map {
        Anime(
            it.getString("id"), it.getString("title"), it.optString("poster"),
            year = it.optString("year"), isMovie = it.optString("type") == "movie", source = source
        )
    }

    /**
     * The keyword is URL-encoded, so "one piece" is sent as q=one+piece.
     */
    override fun parseAnimes(keyword: String, data: String): List<Anime> =
        parseList(fetch("search?q=" + URLEncoder.encode(keyword, "UTF-8")))

    override fun loadAnimes(category: String, page: Int): List<Anime> =
        parseList(fetch(if (category.isEmpty()) "latest?page=$page" else "genre/$category?page=$page"))

    /** The site's categories, or those the anime's answer lists. */
    override fun loadExtras(anime: Anime?) = Observable.create<List<Extra>> {
        // Both branches make a request. The site-wide list sits under data, while an anime's own
        // list sits under genres in that anime's answer.
        val genres = if (anime == null) fetch("genres").getJSONArray("data") else fetch("anime/${anime.id}").getJSONArray("genres")
        it.onNext(genres.objects().map { g -> Extra(g.getString("id"), g.getString("name")) })
        it.onComplete()
    }

    override fun resolveAnime(anime: Anime): Anime {
        val json = fetch("anime/${anime.id}")
        anime.title = json.getString("title")
        anime.posterUrl = json.optString("poster")
        anime.description = json.optString("description")
        anime.year = json.optString("year")
        anime.isMovie = json.optString("type") == "movie"
        // Stored as text, so an answer with 12 episodes gives "12".
        anime.totalEpisodes = json.getJSONArray("episodes").length().toString()
        return anime
    }

    /**
     * Fetches the anime again instead of reusing resolveAnime's answer, so resolving and then
     * listing episodes costs two requests.
     */
    override fun loadEpisodes(anime: Anime): List<Episode> =
        fetch("anime/${anime.id}").getJSONArray("episodes").objects().map {
            Episode(it.getString("id"), it.getString("name"))
        }

    /** Files go out as one list; each embedded player goes out alone, so each gets extracted. */
    override fun emitLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        val json = fetch("episode/${episode.id}")
        val label = "[${source.animeSourceCode}]"
        val files = json.getJSONArray("sources").objects().map {
            // A file with no quality field counts as 720.
            LinkPlay(it.getString("file"), label, it.optInt("quality", 720), referer = "$base/")
        }
        // An episode with no files sends no empty list.
        if (files.isNotEmpty()) emitter.onNext(files)
        val embeds = json.getJSONArray("embeds")
        for (i in 0 until embeds.length()) {
            emitter.onNext(listOf(LinkPlay(embeds.getString(i), label, referer = "$base/", isEmbed = true)))
        }
    }
}

/**
 * Each subclass only fixes the source, so its site is read by the same parser.
 */
class AnimegoLoader : ApiSiteLoader(AnimeSource.ANIMEGO)
class CrunchyrollLoader : ApiSiteLoader(AnimeSource.CRUNCHYROLL)
