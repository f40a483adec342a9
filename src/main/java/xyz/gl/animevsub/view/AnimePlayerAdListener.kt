/*
 * Receives AdLoader's ad events for the AnimePlayer it holds. All six of its callbacks are
 * external and are bound through JNI when called.
 */
package xyz.gl.animevsub.view

import xyz.gl.animevsub.ads.AdLoader

class AnimePlayerAdListener(@JvmField var activity: AnimePlayer) : AdLoader.Listener {
    override external fun onAdLoaded(): Unit
    override external fun a(): Unit
    override external fun onAdShowed(): Unit
    override external fun onAdClicked(): Unit
    override external fun onAdClosed(): Unit
    override external fun onAdRewarded(): Unit
}
