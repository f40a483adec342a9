// Stands in for the app's wallpaper endpoint: the wallpapers of stubs/standin/wallpapers.json, a page at a time.
package standin

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

/** /api/wallpapers?page=&cat= (a JSON list, empty past the last page) and /images/{id}.png. */
class WallpaperSite(data: JSONObject) : SiteServer.Handler {
    private val pageSize = data.getInt("page_size")
    private val categories = data.getJSONArray("categories").let { list -> (0 until list.length()).map { list.getJSONObject(it) } }

    override fun handle(path: String, request: RecordedRequest): MockResponse {
        val base = (if (request.handshake != null) "https://" else "http://") + request.getHeader("Host")
        Regex("^/images/(\\d+)(_thumb)?\\.png$").find(path)?.let { m ->
            val wallpaper = all().firstOrNull { it.getInt("id") == m.groupValues[1].toInt() } ?: return SiteServer.notFound()
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png(wallpaper.getString("color"))))
        }
        if (!path.startsWith("/api/wallpapers")) return SiteServer.notFound()
        val query = path.substringAfter('?', "").split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val page = query["page"]?.toIntOrNull() ?: 1
        val category = categories.firstOrNull { it.getInt("id").toString() == query["cat"] } ?: return SiteServer.json(JSONArray())
        val wallpapers = category.getJSONArray("wallpapers").let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
        val items = wallpapers.drop((page - 1).coerceAtLeast(0) * pageSize).take(pageSize).map { w ->
            val id = w.getInt("id")
            JSONObject().put("id", id).put("title", w.getString("title")).put("size", "${(id * 37) % 900 + 100} KB")
                .put("downloads", id * 3).put("resolution", "1080x1920").put("color", "#" + w.getString("color"))
                .put("thumbnail", "$base/images/${id}_thumb.png").put("image", "$base/images/$id.png")
                .put("wallpaper", "$base/images/$id.png").put("created", "2020-01-01").put("user", w.getString("user"))
        }
        return SiteServer.json(JSONArray(items))
    }

    private fun all() = categories.flatMap { c -> c.getJSONArray("wallpapers").let { list -> (0 until list.length()).map { list.getJSONObject(it) } } }

    /** A plain 9x16 PNG of one colour. */
    private fun png(hex: String): ByteArray {
        val rgb = (0 until 3).map { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }.toByteArray()
        val raw = ByteArrayOutputStream()
        repeat(16) { raw.write(0); repeat(9) { raw.write(rgb) } }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val data = DataOutputStream(out)
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteArrayOutputStream().apply { DataOutputStream(this).apply { writeInt(9); writeInt(16); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
        chunk("IDAT", ByteArrayOutputStream().apply { DeflaterOutputStream(this, Deflater()).use { it.write(raw.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    companion object {
        const val HOST = "wallpaper.example"

        @JvmStatic
        fun load(): WallpaperSite = WallpaperSite(JSONObject(File("stubs/standin/wallpapers.json").readText()))
    }
}
