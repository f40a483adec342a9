package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestUtils {
    /** A form body from an already encoded "a=1&b=2" string. */
    @JvmStatic
    fun createBody(form: String): RequestBody =
        form.toRequestBody("application/x-www-form-urlencoded".toMediaType())
}
