/*
 * Sorts links by descending quality by swapping the arguments to compareValues.
 */
package xyz.gl.animevsub.view

import java.util.Comparator

import xyz.gl.animevsub.model.LinkPlay

class QualityComparator: Comparator<LinkPlay> {
  override fun compare(o1: LinkPlay, o2: LinkPlay): Int {
    return compareValues(o2.quality, o1.quality)
  }

}
