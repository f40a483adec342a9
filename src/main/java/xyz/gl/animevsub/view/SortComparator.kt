package xyz.gl.animevsub.view

import java.util.Comparator

/**
 * The comparator has to accept null arguments. Results must be antisymmetric and transitive, or
 * TimSort can throw IllegalArgumentException while sorting.
 */
class SortComparator : Comparator<Any?> {
    override external fun compare(o1: Any?, o2: Any?): Int

    companion object {
        @JvmStatic external fun `_ۣ۟ۧۡ`(receiver: Any?, value: Any?): Int
    }
}
