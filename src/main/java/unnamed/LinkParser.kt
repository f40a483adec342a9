package unnamed

import android.util.Base64
import org.json.JSONArray
import xyz.gl.animevsub.model.LinkPlay

/**
 * Reads the player sources of a host's player page: plain, packed (p,a,c,k,e,d) or wrapped in
 * JuicyCodes.Run (Base64 pieces joined with "+").
 */
object LinkParser {

    @JvmStatic
    fun parse(url: String, label: String, page: String): List<LinkPlay> {
        var script = page
        val juicy = TextUtils.findGroup(page, "JuicyCodes\\.Run\\(([^)]+)\\)", 1)
        if (juicy.isNotEmpty()) {
            val joined = juicy.replace(Regex("[\"']\\s*\\+\\s*[\"']"), "").replace(Regex("[\"'\\s]"), "")
            script = String(Base64.decode(joined, Base64.DEFAULT), Charsets.UTF_8)
        }
        val packed = script.findEval()
        if (packed.isNotEmpty()) {
            script = JsUnpacker(packed).unpack()
        }
        val sources = TextUtils.findGroup(script, "sources\\s*:\\s*(\\[[^\\]]+\\])", 1)
        if (sources.isEmpty()) return emptyList()
        val array = JSONArray(sources.replace(Regex("([{,]\\s*)(file|label|type|default)\\s*:"), "$1\"$2\":"))
        val links = ArrayList<LinkPlay>()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // "720p" gives 720; a label with no digits gives 720
            val quality = TextUtils.find(item.optString("label"), "\\d+", "720").toInt()
            links += LinkPlay(item.getString("file"), label, quality, referer = url)
        }
        return links
    }
}
