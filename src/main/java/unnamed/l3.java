package unnamed;

/** Return type of DetailAnimeActivity's component getters (b0, C0, S0), which nothing reaches; no member is used. */
public class l3 {
}
