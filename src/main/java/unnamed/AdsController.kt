package unnamed

/** The player's ad slot: the player shows no ads of its own, so it holds none. */
class AdsController
