package unnamed

/** The rank tab: MyAnimeList's whole listing, in the site's order (no source gives a ranking). */
class RankFragment : MalCategoryFragment() {
    init {
        withCategory("")
    }
}
