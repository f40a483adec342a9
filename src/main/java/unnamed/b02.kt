package unnamed

/** Return type of one of Splash's unreached natives; no caller uses a member. */
class b02
