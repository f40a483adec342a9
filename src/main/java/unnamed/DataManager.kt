/*
 * Each list or map is read whole from the book, changed in memory and written back under the same
 * key, so every call does a full read and write and nothing is cached between calls. The writes
 * here never add an anime whose id is already in the list: putAnime puts it at the front, and
 * imports append only unknown ids after the local ones. Each export gives JSON in the same shape
 * its matching import reads back.
 */
package unnamed

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.paperdb.Paper

import xyz.gl.animevsub.model.Anime

/**
 * The user's data in the Paper book "data": favourites, recently played anime, the last played
 * episode of each anime, subscriptions and search keywords. Exports are JSON; imports merge.
 */
class DataManager private constructor() {
    /**
     * A getter, so Paper.book is looked up on each access rather than held in a field.
     */
    private val book get() = Paper.book("data")
    private val gson = Gson()

    /**
     * A missing key gives a new empty list; the list is mutable and changes persist only when
     * written back.
     */
    private fun animes(key: String): ArrayList<Anime> = book.read(key, arrayListOf<Anime>())!!

    private fun putAnime(key: String, anime: Anime, add: Boolean) {
        val list = animes(key)
        // Removing first means a re-added anime moves to the front instead of appearing twice;
        // with add false this is only a removal.
        list.removeAll { it.id == anime.id }
        if (add) list.add(0, anime)
        book.write(key, list)
    }

    fun getFavourites(): List<Anime> = animes(FAVOURITES)

    fun isFavourite(anime: Anime): Boolean = animes(FAVOURITES).any { it.id == anime.id }

    fun setFavourite(anime: Anime, favourite: Boolean) = putAnime(FAVOURITES, anime, favourite)

    fun getRecentPlay(): List<Anime> = animes(RECENT_PLAY)

    /** Records a played episode: the anime moves to the top of the history. */
    fun savePlayed(anime: Anime, episodeId: String) {
        putAnime(RECENT_PLAY, anime, true)
        // The map goes from anime id to its last episode id, so playing another episode of the
        // same anime overwrites the earlier entry.
        val played = recentEpisodes()
        played[anime.id] = episodeId
        book.write(RECENT_EPISODE_PLAY, played)
    }

    fun getLastPlayed(animeId: String): String = recentEpisodes()[animeId] ?: ""

    private fun recentEpisodes(): HashMap<String, String> = book.read(RECENT_EPISODE_PLAY, hashMapOf<String, String>())!!

    fun isSubscribed(anime: Anime): Boolean = animes(SUBSCRIBE).any { it.id == anime.id }

    fun setSubscribed(anime: Anime, subscribed: Boolean) = putAnime(SUBSCRIBE, anime, subscribed)

    fun getKeywords(): List<String> = book.read(KEYWORDS, arrayListOf<String>())!!

    fun addKeyword(keyword: String) {
        // Copied into a fresh ArrayList so remove and add work on a mutable list; removing then
        // inserting at 0 moves a known keyword to the top, e.g. [b, a] plus a gives [a, b].
        val list = ArrayList(getKeywords())
        list.remove(keyword)
        list.add(0, keyword)
        book.write(KEYWORDS, list)
    }

    fun removeKeyword(keyword: String) {
        val list = ArrayList(getKeywords())
        list.remove(keyword)
        book.write(KEYWORDS, list)
    }

    fun exportFavourites(): String = gson.toJson(animes(FAVOURITES))

    fun exportRecentPlay(): String = gson.toJson(animes(RECENT_PLAY))

    fun exportRecentEpisodePlay(): String = gson.toJson(recentEpisodes())

    fun exportSubscriptions(): String = gson.toJson(animes(SUBSCRIBE))

    fun exportKeywords(): String = gson.toJson(getKeywords())

    fun importFavourites(json: String) = importAnimes(FAVOURITES, json)

    fun importRecentPlay(json: String) = importAnimes(RECENT_PLAY, json)

    fun importSubscriptions(json: String) = importAnimes(SUBSCRIBE, json)

    fun importRecentEpisodePlay(json: String) {
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        // A null result from Gson returns without writing; malformed JSON throws from Gson.
        val imported: HashMap<String, String> = gson.fromJson(json, type) ?: return
        // Local entries win over imported ones for the same anime.
        imported.putAll(recentEpisodes())
        book.write(RECENT_EPISODE_PLAY, imported)
    }

    fun importKeywords(json: String) {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val imported: ArrayList<String> = gson.fromJson(json, type) ?: return
        val list = ArrayList(getKeywords())
        // Imported keywords not held yet go after the local ones, in their imported order.
        imported.forEach { if (!list.contains(it)) list.add(it) }
        book.write(KEYWORDS, list)
    }

    /** Adds the imported anime that are not held yet, after the local ones. */
    private fun importAnimes(key: String, json: String) {
        val type = object : TypeToken<ArrayList<Anime>>() {}.type
        val imported: ArrayList<Anime> = gson.fromJson(json, type) ?: return
        val list = animes(key)
        // The none check also sees anime added earlier in this loop, so an id repeated in the
        // imported list is added once.
        imported.forEach { anime -> if (list.none { it.id == anime.id }) list.add(anime) }
        book.write(key, list)
    }

    companion object {
        private const val FAVOURITES = "favourites"
        private const val RECENT_PLAY = "recent_play"
        private const val RECENT_EPISODE_PLAY = "recent_episode_play"
        private const val SUBSCRIBE = "subscribe"
        private const val KEYWORDS = "keywords"

        private val instance by lazy { DataManager() }

        @JvmStatic
        fun getInstance(context: Context): DataManager = instance
    }
}
