package xyz.gl.animevsub.ads

/** Which remove-ads offer a native block makes; each is hidden on its own once earned. */
enum class OfferRemoveAds {
    NONE,
    LARGE_BANNER
}
