/*
 * Two event identifiers, one for play-progress updates and one for a changed current episode.
 */
package xyz.gl.animevsub.bus

enum class BusEvent {
    UPDATE_PROGRESS_PLAY_EPISODES, CHANGED_CURRENT_EPISODE
}
