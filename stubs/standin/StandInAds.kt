// Stand-in for the ad networks' servers: the setting "standin.ads.<network>" (JVM property, else "standin.ads") says "loaded" or "failed".
package standin

import android.os.Handler
import android.os.Looper

object StandInAds {
    @JvmStatic
    fun loads(network: String): Boolean =
        System.getProperty("standin.ads.$network", System.getProperty("standin.ads", "failed")) == "loaded"

    /** Answers later on the main thread, as an SDK's callback would. */
    @JvmStatic
    fun answer(network: String, loaded: Runnable, failed: Runnable) {
        val ok = loads(network)
        Handler(Looper.getMainLooper()).post(if (ok) loaded else failed)
    }
}
