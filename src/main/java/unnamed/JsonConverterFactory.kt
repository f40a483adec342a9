/*
 * Lets Retrofit return a response body as a JSONObject by reading the whole body as text and
 * parsing it; instances come only from create().
 */
package unnamed

import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit

/** Reads a response body as an org.json JSONObject. */
class JsonConverterFactory private constructor() : Converter.Factory() {
    /**
     * Null for any other type lets Retrofit try its next converter factory.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == JSONObject::class.java) Converter<ResponseBody, JSONObject> { JSONObject(it.string()) } else null

    companion object {
        @JvmStatic
        fun create(): JsonConverterFactory = JsonConverterFactory()
    }
}
