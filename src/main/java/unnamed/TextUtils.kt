package unnamed

import java.net.URL

/** Regex look-ups on page text; each gives the default ("" unless told) when nothing matches. */
object TextUtils {
    @JvmStatic
    @JvmOverloads
    fun find(text: String, regex: String, default: String = ""): String =
        Regex(regex).find(text)?.value ?: default

    @JvmStatic
    @JvmOverloads
    fun findGroup(text: String, regex: String, group: Int, default: String = ""): String =
        Regex(regex).find(text)?.groups?.get(group)?.value ?: default

    /** The first run of digits, 0 when there is none. */
    @JvmStatic
    fun extractInt(text: String): Int = find(text, "\\d+", "0").toInt()

    /** Scheme and host (and port) of a url, without a trailing slash. */
    @JvmStatic
    fun getBaseUrl(url: String): String = URL(url).let { URL(it.protocol, it.host, it.port, "").toString() }
}

fun String.findMatch(regex: String, default: String = ""): String = TextUtils.find(this, regex, default)

fun String.findGroup(regex: String, group: Int, default: String = ""): String =
    TextUtils.findGroup(this, regex, group, default)

/** The packed eval(function(p,a,c,k,e,d)...) script of a page, "" when there is none. */
fun String.findEval(): String = findMatch("eval\\(function\\(p,a,c,k,e,d\\).+")
