package unnamed

import xyz.gl.animevsub.model.AnimeSource

/** A MyAnimeList genre's anime: the same list, always from MYANIMELIST. */
open class MalCategoryFragment : AnimeCategoryFragment() {
    companion object {
        fun newInstance(categoryId: String): MalCategoryFragment = MalCategoryFragment().apply { withCategory(categoryId) }
    }

    override val source: AnimeSource get() = AnimeSource.MYANIMELIST
}
