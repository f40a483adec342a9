/*
 * Top-level helpers that resolve a source from its name and pick home-screen choices based on the
 * source saved in AppPreferences.
 */
@file:JvmName("AnimeSourceKt")

package xyz.gl.animevsub.model

import androidx.fragment.app.Fragment

import unnamed.AnimeCategoryFragment
import unnamed.AppPreferences
import unnamed.MalCategoryFragment

/**
 * valueOf needs the exact constant name, including case, and throws IllegalArgumentException for
 * anything else.
 */
fun getAnimeSource(nameSource: String): AnimeSource {
    return AnimeSource.valueOf(nameSource)
}

/**
 * Gives -1 when the saved source is not one of the constants.
 */
val indexCurrentSourceAnime: Int
    get() {
        return AnimeSource.values().indexOf(AppPreferences.getCurrentSource())
    }

val animeSourceHaveUI: List<AnimeSource>
    get() = listOf(AnimeSource.MYANIMELIST)

val defaultSourceSearch: List<AnimeSource>
    get() = mutableListOf(AnimeSource.MYANIMELIST)

/**
 * Builds a new fragment on every read: the MyAnimeList category screen for that source, and the
 * generic category screen for any other.
 */
val homeFragment: Fragment
    get() {
        return if (AppPreferences.getCurrentSource() == AnimeSource.MYANIMELIST) MalCategoryFragment.newInstance("") else AnimeCategoryFragment.newInstance("")
    }
