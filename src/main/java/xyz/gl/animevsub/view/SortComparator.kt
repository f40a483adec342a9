package xyz.gl.animevsub.view

import java.util.Comparator

/**
 * The comparator has to accept null arguments. Results must be antisymmetric and transitive, or
 * TimSort can throw IllegalArgumentException while sorting.
 */
class SortComparator : Comparator<Any?> {
    // Natural order of Comparable values; null sorts first.
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any?, o2: Any?): Int = compareValues(o1 as Comparable<Any>?, o2 as Comparable<Any>?)

    companion object {
        @JvmStatic external fun `_ۣ۟ۧۡ`(receiver: Any?, value: Any?): Int
    }
}
