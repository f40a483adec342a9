/*
 * Holds fixed desktop and mobile browser user-agent strings and returns one from the chosen list,
 * each with equal chance per call.
 */
package unnamed

import kotlin.random.Random

/** Browser user agents; each call picks one at random. */
object UserAgent {
    private val desktop = listOf(
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:121.0) Gecko/20100101 Firefox/121.0",
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.1 Safari/605.1.15"
    )
    private val mobile = listOf(
        "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
        "Mozilla/5.0 (iPhone; CPU iPhone OS 17_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.1 Mobile/15E148 Safari/604.1"
    )

    /**
     * Random.nextInt(size) gives 0 to size-1, that is 0..2 for desktop and 0..1 for mobile, so
     * every entry can be picked and none is out of range.
     */
    @JvmStatic
    fun getRandomBrowserUserAgent(isMobile: Boolean): String =
        (if (isMobile) mobile else desktop).let { it[Random.nextInt(it.size)] }
}
