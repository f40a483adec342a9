package xyz.gl.animevsub.ads

/** A full-screen ad's loader; only its listener is used here. */
class AdLoader {
    /** What a full-screen ad reports; a() is the failed load. */
    interface Listener {
        fun onAdLoaded()
        fun a()
        fun onAdShowed()
        fun onAdClicked()
        fun onAdClosed()
        fun onAdRewarded()
    }
}
