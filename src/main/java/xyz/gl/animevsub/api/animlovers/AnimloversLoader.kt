/*
 * Looks up anime, episodes and play links on the ANIMLOVERS source through form-encoded calls on
 * Animlovers.instance, each carrying a header string fetched once from the source's
 * headers_get.php. search keeps the whole catalogue in Paper storage, refreshed weekly, and
 * matches titles against it; getEpisodes lists episode ids, loadPlayLinks passes the playlist to
 * emitLinks, and fetchMovieFlag sets isMovie from the detail response. Each public method catches
 * any failure, hands it to ErrorReporter and returns what it had built so far.
 */
package xyz.gl.animevsub.api.animlovers

import io.paperdb.Paper
import org.json.JSONArray
import java.net.URL
import unnamed.Animlovers
import unnamed.BaseLoader
import unnamed.ConfigManager
import unnamed.ErrorReporter
import unnamed.RequestUtils
import unnamed.ResultEmitter
import unnamed.readText
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.AnimeSource
import xyz.gl.animevsub.model.Episode
import xyz.gl.animevsub.model.LinkPlay

class AnimloversLoader : BaseLoader() {

    /**
     * Fetched by a blocking connection on first access and reused as the header field of every
     * request; if the fetch throws, the lazy stays uninitialized and the next access tries again.
     */
    private val header by lazy {
        URL("${AnimeSource.ANIMLOVERS.url}/headers_get.php").openConnection().getInputStream().readText()
    }
    /**
     * Referer and user agent come from config and are attached to every emitted LinkPlay.
     */
    private val referer by lazy {
        ConfigManager.getConfig().getString("referer")
    }
    private val useragent by lazy {
        ConfigManager.getConfig().getString("useragent")
    }

    override fun search(keyword: String): List<Anime> =
        mutableListOf<Anime>().apply {
            try {
                // The default of 0 makes the very first search always download the catalogue.
                val lastTime = Paper.book().read("animlovers_last_time", 0L)
                val now = System.currentTimeMillis()
                // The cached catalogue is refreshed at most once a week
                if (now - lastTime > 86400_000L * 7L) {
                    val jsonArray = Animlovers.instance.browse(
                        RequestUtils.createBody("header=$header&")
                    ).execute().body()!!.getJSONArray("Browse")
                    val browse = ArrayList<Anime>()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        browse.add(
                            Anime(
                                id = jsonObject.getString("id_title"),
                                title = jsonObject.getString("title").replace("\\(.+\\)".toRegex(), "").trim(),
                                posterUrl = "",
                                isMovie = false,
                                description = "",
                                year = jsonObject.getString("aired"),
                                source = getSource()
                            )
                        )
                    }
                    // Only reached after every entry parsed, so a failed download leaves the
                    // previous timestamp and catalogue untouched.
                    Paper.book().write("animlovers_last_time", System.currentTimeMillis())
                    Paper.book().write("animlovers", browse)
                }
                // Matching is whole-title equality ignoring case, so a partial keyword finds
                // nothing and at most the first match is returned.
                val result =
                    Paper.book().read<ArrayList<Anime>>("animlovers", arrayListOf()).find {
                        it.title.lowercase() == keyword.lowercase()
                    }
                result?.let { add(it) }
            } catch (e: Exception) {
                // Nothing is added before the final step, so a failure yields an empty list.
                ErrorReporter.throwAble(e)
            }
        }

    override fun getEpisodes(anime: Anime): List<Episode> = mutableListOf<Episode>().apply {
        try {
            val jsonArray = Animlovers.instance.episodeList(
                RequestUtils.createBody("header=$header&idtitle=${anime.id}&")
            ).execute().body()!!.getJSONArray("episode")
            for (i in 0 until jsonArray.length()) {
                // The episode string serves as both id and name, and that id is later sent as the
                // episode field in loadPlayLinks.
                val epsId = jsonArray.getJSONObject(i).getString("episode")
                add(
                    Episode(
                        epsId,
                        epsId
                    )
                )
            }
        } catch (e: Exception) {
            ErrorReporter.throwAble(e)
        }
    }

    /**
     * Each link reaches the emitter as its own one-item list; this method makes no completion or
     * error call on the emitter.
     */
    override fun loadPlayLinks(episode: Episode, anime: Anime, emitter: ResultEmitter<List<LinkPlay>>) {
        try {
            val links = Animlovers.instance.playlist(
                RequestUtils.createBody("episode=${episode.id}&header=$header&idtitle=${anime.id}&")
            ).execute().body()!!.getJSONArray("episode")
            emitLinks(links, emitter)
        } catch (e: Exception) {
            ErrorReporter.throwAble(e)
        }
    }

    // Every available quality of an entry is emitted as its own link
    fun emitLinks(array: JSONArray, emitter: ResultEmitter<List<LinkPlay>>) {
        // Values not starting with "http" are skipped; video_url and video_url_sd are both tagged
        // 480 and video_url_hd 720, all with the same label.
        for (i in 0 until array.length()) {
            val jsonObject = array.getJSONObject(i)
            if (jsonObject.has("video_url")) {
                val file = jsonObject.getString("video_url")
                if (file.startsWith("http")) {
                    emitter.onNext(
                        listOf(
                            LinkPlay(
                                file, "[${getSource().animeSourceCode}][DR]",
                                480, referer = referer, user_Agent = useragent
                            )
                        )
                    )
                }
            }
            if (jsonObject.has("video_url_sd")) {
                val file = jsonObject.getString("video_url_sd")
                if (file.startsWith("http")) {
                    emitter.onNext(
                        listOf(
                            LinkPlay(
                                file, "[${getSource().animeSourceCode}][DR]",
                                480, referer = referer, user_Agent = useragent
                            )
                        )
                    )
                }
            }
            if (jsonObject.has("video_url_hd")) {
                val file = jsonObject.getString("video_url_hd")
                if (file.startsWith("http")) {
                    emitter.onNext(
                        listOf(
                            LinkPlay(
                                file, "[${getSource().animeSourceCode}][DR]",
                                720, referer = referer, user_Agent = useragent
                            )
                        )
                    )
                }
            }
        }
    }

    override fun fetchMovieFlag(anime: Anime): Anime {
        try {
            val detail = Animlovers.instance.anime_info(
                RequestUtils.createBody("header=$header&idtitle=${anime.id}&")
            ).execute().body()!!
            // Any value other than "0" counts as a movie; an empty anime array throws here and
            // leaves isMovie unchanged.
            anime.isMovie =
                detail.getJSONArray("anime").getJSONObject(0).getString("movie") != "0"
        } catch (e: Exception) {
            ErrorReporter.throwAble(e)
        }
        return anime
    }

    /**
     * Also used for each Anime's source and the code in link labels.
     */
    override fun getSource(): AnimeSource = AnimeSource.ANIMLOVERS
}
