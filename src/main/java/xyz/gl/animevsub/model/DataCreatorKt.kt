/*
 * Supplies the fixed palette of category color pairs and picks one of them at random.
 */
@file:JvmName("DataCreatorKt")

package xyz.gl.animevsub.model

import android.graphics.Color

import java.util.Random

/**
 * Builds a fresh list of six pairs on each call, pairing each background with either black or
 * white text.
 */
fun createListColorCategory(): List<ColorCategory> {
    val lst = mutableListOf<ColorCategory>()
    lst.add(ColorCategory(getColorFromString("#fcd230"), Color.BLACK))
    lst.add(ColorCategory(getColorFromString("#27e5fd"), Color.BLACK))
    lst.add(ColorCategory(getColorFromString("#4768fd"), Color.WHITE))
    lst.add(ColorCategory(getColorFromString("#202124"), Color.WHITE))
    lst.add(ColorCategory(getColorFromString("#e6e6e6"), Color.BLACK))
    lst.add(ColorCategory(getColorFromString("#31e7b6"), Color.BLACK))
    return lst
}

/**
 * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
 */
fun getColorFromString(colorCode: String): Int = Color.parseColor(colorCode)

fun randomCatColor(): ColorCategory {
    val lst = createListColorCategory()
    // nextInt(6) returns 0 to 5, so every palette entry can be chosen and the index stays in
    // range.
    return lst[Random().nextInt(lst.size)]
}
