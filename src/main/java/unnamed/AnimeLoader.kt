package unnamed

import io.reactivex.Observable
import xyz.gl.animevsub.api.Loader
import xyz.gl.animevsub.model.Anime

/** DetailAnimeActivity's presenter: loads one anime through the loader of its source. */
class AnimeLoader(private val anime: Anime) {
    private val loader by lazy { Loader.createLoader(anime.source) }

    /** The anime with its details, and its episodes when resolving gave none. */
    fun loadAnime(): Observable<Anime> = loader.resolveAnimeAsync(anime).map { resolved ->
        if (resolved.episodes.isEmpty()) resolved.episodes.addAll(loader.loadEpisodes(resolved))
        resolved
    }

    fun loadRelated(): Observable<List<Anime>> = loader.loadRelatedAnimes(anime)

    /** The anime's own categories, as its page lists them. */
    fun loadCategories(): Observable<List<Extra>> = loader.loadExtras(anime)
}
