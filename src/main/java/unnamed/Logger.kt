package unnamed

import android.util.Log

/** The app's one logger: every tag, message and caught error goes to logcat. */
object Logger {
    private const val TAG = "AnimeVsub"

    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun log(error: Throwable) {
        Log.e(TAG, error.message, error)
    }

    @JvmStatic
    fun debug(tag: String, message: String?) = log(tag, message)

    @JvmStatic
    fun error(error: Throwable) = log(error)

    @JvmStatic
    fun logError(error: Throwable) = log(error)

    @JvmStatic
    fun logException(error: Throwable) = log(error)
}
