package xyz.gl.animevsub.ads

/** The splash's name for the full-screen ad; its listener is AdLoader's. */
class FullscreenAd {
    interface Listener : AdLoader.Listener
}
