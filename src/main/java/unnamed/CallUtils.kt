package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

object CallUtils {
    /** Runs the call and gives its body text, "" when the response has none; a non-2xx answer throws. */
    @JvmStatic
    fun bodyString(call: Call<out ResponseBody?>): String = call.execute().let {
        if (!it.isSuccessful) throw HttpException(it)
        it.body()?.string() ?: ""
    }
}

fun Call<out ResponseBody?>.bodyString(): String = CallUtils.bodyString(this)
