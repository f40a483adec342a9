// Stands in for the file hosts: each host's player page or API answer, computed per request from the catalogue's episodes.
package standin

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import standin.SiteServer.decode
import standin.SiteServer.encode
import standin.SiteServer.html
import standin.SiteServer.json

/**
 * A file is one episode of a show, id "{show}-{episode}" (streamsb ids use "_" for "-"); each
 * comes in 480p and 720p, served as /dl/{id}_{quality}p.mp4 on every host, whose HEAD gives the
 * stored size.
 */
class FileHosts(private val catalogue: Catalogue) {
    private val qualities = listOf(480, 720)
    private val sizesMb = mapOf(480 to 80, 720 to 150)

    private class File(val show: Show, val episode: String) {
        val id get() = "${show.id}-${episode}"
    }

    private fun file(id: String): File? {
        val cut = id.lastIndexOf('-')
        if (cut <= 0) return null
        val show = catalogue.find(id.substring(0, cut)) ?: return null
        val episode = decode(id.substring(cut + 1))
        return if (episode in show.episodes) File(show, episode) else null
    }

    private fun url(host: String, file: File, quality: Int) = "https://$host/dl/${encode(file.id)}_${quality}p.mp4"

    /** Registers every host with the server. */
    fun register() {
        page("www.yourupload.com", "^/embed/([^/?]+)") { h, f, _ ->
            html("<div id=\"player\"></div><script>jwplayer(\"player\").setup({file: '${url(h, f, 720)}', image: ''});</script>")
        }
        page("www.mp4upload.com", "^/embed-([^/]+)\\.html") { h, f, _ ->
            html("<video id=\"player\"></video><script>player.src({\n type: \"video/mp4\",\n src: \"${url(h, f, 720)}\"\n});</script>")
        }
        page("verystream.com", "^/(?:e|stream)/([^/?]+)") { h, f, _ ->
            html("<p id=\"videolink\">${encode(f.id)}~${token(f.id)}</p>\n<track kind=\"captions\" src=\"https://$h/sub/${encode(f.id)}.vtt\">\n" +
                "<script>srclink = '/gettoken/' + \$('#videolink').text() + '?mime=true';</script>")
        }
        page("verystream.com", "^/gettoken/([^~]+)~") { h, f, path ->
            if (path.contains("~${token(f.id)}?")) redirect(url(h, f, 720)) else SiteServer.notFound()
        }
        hls("superitu.com", "^/watch/([^/?]+)", "http", false) { master -> html("<script>var player = {file: '$master'};</script>") }
        page("muvix.us", "^/embed/([^/?]+)") { h, f, _ -> html("<script>jwplayer().setup({${sourcesJs(h, f)}});</script>") }
        page("www.rapidvideo.com", "^/e/([^/?]+)") { h, f, _ ->
            html("<video>" + qualities.joinToString("") { "<source src=\"${url(h, f, it)}\" data-res=\"$it\">" } + "</video>")
        }
        page("gdriveplayer.co", "^/embed/([^/?]+)") { h, f, _ -> gdriveplayer(h, f) }
        page("letsupload.co", "^/([^/?]+)$") { h, f, _ ->
            html("<script>var player = 'https://$h/player/${encode(f.id)}?pt=${token(f.id)}';</script>")
        }
        page("letsupload.co", "^/player/([^/?]+)\\?pt=") { h, f, path ->
            if (path.endsWith("pt=${token(f.id)}")) html("<script>setup({file: \"${url(h, f, 720)}\"});</script>") else SiteServer.notFound()
        }
        page("www.solidfiles.com", "^/v/([^/?]+)") { h, f, _ ->
            html("<script>viewerOptions = {\"name\":\"${f.id}.mp4\",\"streamUrl\":\"${url(h, f, 720)}\"};</script>")
        }
        page("krakenfiles.com", "^/view/([^/?]+)/") { h, f, _ ->
            html("<video><source src=\"${url(h, f, 720).removePrefix("https:")}\" type=\"video/mp4\"></video>")
        }
        page("pixeldrain.com", "^/api/file/([^/?]+)") { _, f, _ -> serve(f, 720, this) }
        handle("otakufiles.net") { h, path, request ->
            val f = Regex("^/([^/?]+)/[^/?]+$").find(path)?.let { file(decode(it.groupValues[1])) }
            val form = request.body.readUtf8()
            if (f != null && request.method == "POST" && form.contains("op=download2&id=${encode(f.id)}&")) redirect(url(h, f, 720)) else null
        }
        page("vipmember.my.id", "^/embed/([^/?]+)") { h, f, _ ->
            html("<script>${pack("jwplayer().setup({${sourcesJs(h, f)}});")}</script>")
        }
        page("playerdrive.com", "^/embed/([^/?]+)") { h, f, _ ->
            html("<script>${pack("jwplayer().setup({${sourcesJs(h, f, "type:\"video/mp4\",")}});")}</script>")
        }
        page("mynimekus3.myplayersku.com", "^/embed/([^/?]+)") { h, f, _ ->
            val packed = Base64.getEncoder().encodeToString(pack("jwplayer().setup({${sourcesJs(h, f)}});").toByteArray())
            html("<div class=\"mynimeku-container\"><script>JuicyCodes.Run(" + packed.chunked(40).joinToString("+") { "\"$it\"" } + ");</script></div>")
        }
        for (host in listOf("drive.google.com", "docs.google.com")) {
            page(host, "^/get_video_info\\?docid=([^&]+)") { h, f, _ ->
                val map = "59|${url(h, f, 480)},22|${url(h, f, 720)}"
                MockResponse().setHeader("Content-Type", "application/x-www-form-urlencoded").setBody("status=ok&fmt_stream_map=${encode(map)}")
            }
        }
        page("megaup.net", "^/([^/?]+)/") { h, f, _ ->
            html("<div class=\"download-timer\"><span>5</span><a class=\"btn\" href='${url(h, f, 720)}'>Download</a></div>")
        }
        page("www.blogger.com", "^/video\\.g\\?token=([^&]+)") { h, f, _ ->
            val streams = listOf(59 to 480, 22 to 720).map { JSONObject().put("play_url", url(h, f, it.second)).put("format_id", it.first) }
            html("<script>\nvar VIDEO_CONFIG = ${JSONObject().put("streams", JSONArray(streams))}\n</script>")
        }
        // Serves an empty YT object, while the real iframe_api script defines the YouTube player
        // API, such as YT.Player.
        handle("youtube.googleapis.com") { _, path, _ -> if (path == "/iframe_api") MockResponse().setBody("var YT = {};") else null }
        handle("racaty.net") { h, path, request ->
            val f = Regex("^/([^/?]+)$").find(path)?.let { file(decode(it.groupValues[1])) }
            when {
                f == null -> null
                request.method == "POST" -> if (request.body.readUtf8() == "op=download2&id=${encode(f.id)}") {
                    html("<a id=\"uniqueExpirylink\" href=\"${url(h, f, 720)}\">Download</a>")
                } else null
                else -> html("<form id=\"getExtoken\" method=\"post\"><input type=\"hidden\" name=\"op\" value=\"download2\">" +
                    "<input type=\"hidden\" name=\"id\" value=\"${encode(f.id)}\"><button>Get link</button></form>")
            }
        }
        page("anonfiles.com", "^/([^/?]+)/") { h, f, _ -> html("<a id=\"download-url\" href=\"${url(h, f, 720)}\">Download</a>") }
        page("vidoza.net", "^/embed-([^/]+)\\.html") { h, f, _ ->
            html("<video id=\"player\"><source src=\"${url(h, f, 720)}\" type=\"video/mp4\"></video>")
        }
        page("uservideo.xyz", "^/file/([^/?]+)") { h, f, _ ->
            val sources = qualities.joinToString("") { "{src: '${url(h, f, it)}', type: 'video/mp4', label: '${it}p', res: $it}," }
            html("<script>player.setup({\nsources: [$sources],\n});</script>")
        }
        page("elsfile.org", "^/([^/?]+)$") { h, f, _ ->
            html(qualities.joinToString("") { "<a class=\"btn-download\" href=\"${url(h, f, it)}\">Download ${it}p</a>" })
        }
        page("ok.ru", "^/videoembed/([^/?]+)") { h, f, _ ->
            val videos = listOf("sd" to 480, "hd" to 720).map { JSONObject().put("name", it.first).put("url", url(h, f, it.second)) }
            val options = JSONObject().put("flashvars", JSONObject().put("metadata", JSONObject().put("videos", JSONArray(videos)).toString()))
            html("<div data-module=\"OKVideo\" data-options=\"${options.toString().replace("&", "&amp;").replace("\"", "&quot;")}\"></div>")
        }
        page("www.linkbox.to", "[?&]itemId=([^&]+)") { h, f, path ->
            if (!path.startsWith("/api/file/detail")) return@page SiteServer.notFound()
            val list = qualities.map { JSONObject().put("url", url(h, f, it)).put("resolution", "${it}p") }
            json(JSONObject().put("data", JSONObject().put("itemInfo", JSONObject().put("resolutionList", JSONArray(list)))))
        }
        page("hxfile.co", "^/(?:embed-)?([^/?.]+)") { h, f, _ ->
            html("<script>${pack("jwplayer().setup({sources:[{\"file\":\"${url(h, f, 720)}\"}]});")}</script>")
        }
        page("drive.kuramanime.net", "^/([^/?]+)$") { h, f, _ ->
            html("<input type=\"hidden\" id=\"downloadToken\" value=\"${Base64.getEncoder().encodeToString(url(h, f, 720).toByteArray())}\">")
        }
        streamsb("streamsb.net")
        hls("movhide.pro", "^/e/([^/?]+)", "https") { master -> html("<script>${pack("jwplayer(\"vplayer\").setup({sources:[{file:\"$master\"}]});")}</script>") }
        hls("moonmov.pro", "^/e/([^/?]+)", "https", false) { master -> html("<script>${pack("jwplayer(\"vplayer\").setup({sources:[{file:\"$master\"}]});")}</script>") }
        page("www.zippyshare.com", "^/v/([^/]+)/file\\.html") { _, f, _ ->
            val (a, b, c) = zippyTerms(f.id)
            html("<script>document.getElementById('dlbutton').href = \"/d/${encode(f.id)}/\" + ($a % $b + $a % $c) + \"/${encode(f.id)}_720p.mp4\";</script>")
        }
        page("www.zippyshare.com", "^/d/([^/]+)/") { _, f, path ->
            val (a, b, c) = zippyTerms(f.id)
            if (path.startsWith("/d/${encode(f.id)}/${a % b + a % c}/")) serve(f, 720, this) else SiteServer.notFound()
        }
    }

    // -- the hosts' shapes --------------------------------------------------------------------

    private val handlers = HashMap<String, MutableList<(String, String, RecordedRequest) -> MockResponse?>>()

    /** Adds a handler for a host; the host's handlers are tried in order, then its files. */
    private fun handle(host: String, handler: (String, String, RecordedRequest) -> MockResponse?) {
        val list = handlers.getOrPut(host) {
            mutableListOf<(String, String, RecordedRequest) -> MockResponse?>().also { list ->
                SiteServer.register(host) { path, request ->
                    list.firstNotNullOfOrNull { it(host, path, request) } ?: video(path, request) ?: SiteServer.notFound()
                }
            }
        }
        list += handler
    }

    /** A page whose first group of the path pattern is a file id. */
    private fun page(host: String, pattern: String, render: RecordedRequest.(String, File, String) -> MockResponse) {
        handle(host) { h, path, request ->
            Regex(pattern).find(path)?.let { m -> file(decode(m.groupValues[1]))?.let { request.render(h, it, path) } }
        }
    }

    /** The files and their captions, on every host. */
    private fun video(path: String, request: RecordedRequest): MockResponse? {
        Regex("^/sub/([^/]+)\\.vtt$").find(path)?.let { m ->
            val f = file(decode(m.groupValues[1])) ?: return null
            return MockResponse().setHeader("Content-Type", "text/vtt").setBody("WEBVTT\n\n00:00.000 --> 00:05.000\n${f.show.title} ${f.episode}\n")
        }
        val m = Regex("^/dl/([^/]+)_(\\d+)p\\.mp4$").find(path) ?: return null
        val quality = m.groupValues[2].toInt()
        return file(decode(m.groupValues[1]))?.takeIf { quality in qualities }?.let { serve(it, quality, request) }
    }

    /** HEAD gives the stored size, GET a short body. */
    private fun serve(f: File, quality: Int, request: RecordedRequest): MockResponse {
        if (request.method == "HEAD") {
            return MockResponse().setHeader("Content-Type", "video/mp4").setHeader("Content-Length", sizesMb.getValue(quality) * 1024L * 1024L)
        }
        // GET gives 4096 zero bytes while HEAD reports 80 or 150 MB, so a download never reaches
        // the announced size, unlike a real host, which sends the whole file.
        return MockResponse().setHeader("Content-Type", "video/mp4").setBody(okio.Buffer().write(ByteArray(4096)))
    }

    private fun redirect(location: String) = MockResponse().setResponseCode(302).setHeader("Location", location)

    /** jwplayer sources with labels, keys unquoted as on the hosts. */
    private fun sourcesJs(host: String, f: File, extra: String = "") =
        "sources:[" + qualities.joinToString(",") { "{file:\"${url(host, f, it)}\",$extra label:\"${it}p\"}" } + "]"

    /** A master playlist and its variants under /hls/{id}/, behind the page [render] makes. */
    private fun hls(host: String, pattern: String, scheme: String, frameRate: Boolean = true, render: (String) -> MockResponse) {
        page(host, pattern) { h, f, _ -> render("$scheme://$h/hls/${encode(f.id)}/master.m3u8") }
        playlists(host, frameRate)
    }

    private fun playlists(host: String, frameRate: Boolean) {
        page(host, "^/hls/([^/]+)/master\\.m3u8$") { _, _, _ -> playlist(masterPlaylist(frameRate)) }
        page(host, "^/hls/([^/]+)/(\\d+)/index\\.m3u8$") { h, f, path ->
            val quality = path.split('/')[3].toInt()
            if (quality in qualities) playlist(mediaPlaylist(url(h, f, quality))) else SiteServer.notFound()
        }
    }

    private fun masterPlaylist(frameRate: Boolean) = "#EXTM3U\n" + qualities.joinToString("") {
        "#EXT-X-STREAM-INF:BANDWIDTH=${it * 2000},RESOLUTION=${it * 16 / 9}x$it${if (frameRate) ",FRAME-RATE=24.000" else ""}\n$it/index.m3u8\n"
    }

    /**
     * The one segment claims ten seconds, but its /dl/ URL gives 4096 zero bytes rather than the
     * media a real playlist segment holds.
     */
    private fun mediaPlaylist(segment: String) =
        "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n$segment\n#EXT-X-ENDLIST\n"

    private fun playlist(body: String) = MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(body)

    /** Embeds /e/{id}.html with "_" for "-"; the JSON path (sent with a watchsb header) carries the id in hex. */
    private fun streamsb(host: String) {
        playlists(host, true)
        handle(host) { h, path, request ->
            val embed = Regex("^/e/([^/.?]+)").find(path)?.let { file(it.groupValues[1].replace('_', '-')) }
            when {
                embed != null -> html("<div id=\"player\"></div>")
                request.getHeader("watchsb") == "sbstream" -> catalogue.shows.flatMap { s -> s.episodes.map { File(s, it) } }
                    .sortedByDescending { it.id.length }
                    .firstOrNull { path.contains(hex(it.id.replace('-', '_'))) }
                    ?.let { json(JSONObject().put("stream_data", JSONObject().put("file", "https://$h/hls/${encode(it.id)}/master.m3u8"))) }
                else -> null
            }
        }
    }

    /** Layer one: a packed script holding the password (as sojson char codes) and the AES payload; layer two: the sources. */
    private fun gdriveplayer(host: String, f: File): MockResponse {
        val password = token(f.id + System.nanoTime())
        val player = "player.setup({${sourcesJs(host, f).replace("file:", "\"file\":").replace("label:", "\"label\":")}," +
            "tracks:[{file:'https://$host/sub/${encode(f.id)}.vtt',label:'English',kind:'captions'}]});"
        val codes = "var pass = \"$password\";".map { it.code }.joinToString("a")
        val inner = "var _s = ['sojson.v4', '$codes']; var data = ${encrypt(pack(player), password)};"
        return html("<script>document.cookie = \"access=\" + \"${token(f.id)}\" + \"; path=/\";</script>\n<script>${pack(inner)}</script>")
    }

    private fun zippyTerms(id: String): Triple<Int, Int, Int> {
        val h = id.hashCode() and 0x7fff
        return Triple(h % 997 + 100, h % 89 + 11, h % 911 + 13)
    }

    private fun token(text: String) = hex(MessageDigest.getInstance("MD5").digest(text.toByteArray())).take(12)

    private fun hex(text: String) = hex(text.toByteArray())

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    companion object {
        private const val DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        private const val UNPACK =
            "eval(function(p,a,c,k,e,d){e=function(c){return(c<a?'':e(parseInt(c/a)))+((c=c%a)>35?String.fromCharCode(c+29):c.toString(36))};" +
                "if(!''.replace(/^/,String)){while(c--)d[e(c)]=k[c]||e(c);k=[function(e){return d[e]}];e=function(){return'\\\\w+'};c=1};" +
                "while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+e(c)+'\\\\b','g'),k[c]);return p}"

        private fun base62(n: Int): String = (if (n < 62) "" else base62(n / 62)) + DIGITS[n % 62]

        /** Packs a one-line script in the p,a,c,k,e,d format with radix 62. */
        fun pack(script: String): String {
            val words = ArrayList<String>()
            val index = HashMap<String, Int>()
            val payload = Regex("\\b\\w+\\b").replace(script.replace('\n', ' ')) { m ->
                base62(index.getOrPut(m.value) { words += m.value; words.size - 1 })
            }
            return "$UNPACK('${payload.replace("'", "\\'")}',62,${words.size},'${words.joinToString("|")}'.split('|'),0,{}))"
        }

        /** CryptoJS passphrase format: {"ct":Base64,"iv":hex,"s":hex}, key and iv from EVP_BytesToKey (MD5). */
        fun encrypt(text: String, password: String): String {
            val salt = ByteArray(8).also { SecureRandom().nextBytes(it) }
            val md5 = MessageDigest.getInstance("MD5")
            var block = ByteArray(0)
            var derived = ByteArray(0)
            while (derived.size < 48) {
                md5.update(block); md5.update(password.toByteArray()); md5.update(salt)
                block = md5.digest()
                derived += block
            }
            val iv = derived.copyOfRange(32, 48)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(derived.copyOfRange(0, 32), "AES"), IvParameterSpec(iv))
            val ct = Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
            val hex = { b: ByteArray -> b.joinToString("") { "%02x".format(it) } }
            return "{\"ct\":\"$ct\",\"iv\":\"${hex(iv)}\",\"s\":\"${hex(salt)}\"}"
        }
    }
}
