package unnamed

import io.reactivex.Observable
import xyz.gl.animevsub.api.Loader
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.AnimeSource

/** Serves one source's anime to the screens through its loader; one instance per source. */
class AnimeRepository private constructor(val source: AnimeSource) {
    val loader: Loader = Loader.createLoader(source)

    /** The latest anime, or one category's (an Extra's id), a page at a time from 1. */
    fun getAnimes(category: String = "", page: Int = 1): Observable<List<Anime>> = Observable.create {
        it.onNext(loader.loadAnimes(category, page))
        it.onComplete()
    }

    fun getCategories(): Observable<List<Extra>> = loader.loadExtras()

    fun search(keyword: String): Observable<List<Anime>> = loader.search(keyword)

    /** The newest anime, the first of the latest page; nothing when the page lists none. */
    fun getNewAnime(): Observable<Anime> = Observable.create {
        val animes = loader.loadAnimes("", 1)
        if (animes.isNotEmpty()) it.onNext(animes.first())
        it.onComplete()
    }

    /** Resolves the anime and reloads its episodes; currentEpisode becomes the last one's title. */
    fun refreshAnime(anime: Anime): Observable<Anime> = Observable.create {
        loader.resolveAnime(anime)
        anime.episodes = loader.loadEpisodes(anime).toMutableList()
        anime.episodes.lastOrNull()?.let { episode -> anime.currentEpisode = episode.title }
        it.onNext(anime)
        it.onComplete()
    }

    companion object {
        private val instances = HashMap<AnimeSource, AnimeRepository>()

        @JvmStatic
        @Synchronized
        fun getInstance(source: AnimeSource): AnimeRepository =
            instances.getOrPut(source) { AnimeRepository(source) }
    }
}
