package unnamed

/** Ad events for the player: it shows no ads of its own, so none are sent here. */
interface AdsListener
