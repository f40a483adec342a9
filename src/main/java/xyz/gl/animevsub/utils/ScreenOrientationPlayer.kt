/*
 * Lists the two orientations, portrait and landscape, as enum values.
 */
package xyz.gl.animevsub.utils

enum class ScreenOrientationPlayer {
    PORTRAIT,
    LANDSCAPE
}
