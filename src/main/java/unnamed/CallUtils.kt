package unnamed

import okhttp3.ResponseBody
import retrofit2.Call

object CallUtils {
    /** Runs the call and gives its body text, "" when the response has none. */
    @JvmStatic
    fun bodyString(call: Call<out ResponseBody?>): String = call.execute().body()?.string() ?: ""
}

fun Call<out ResponseBody?>.bodyString(): String = CallUtils.bodyString(this)
