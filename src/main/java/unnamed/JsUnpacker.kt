/*
 * Parses the packed call with one regex, then replaces each word token in the payload with the
 * entry at its decoded index in the word list. Tokens whose index is out of range, or whose word
 * is empty, stay as they are.
 */
package unnamed

/**
 * Unpacks a script packed as eval(function(p,a,c,k,e,d){...}('payload',radix,count,'words'.split('|'))).
 * Gives "" when the text holds no packed call.
 */
class JsUnpacker(private val packedJS: String?) {

    fun unpack(): String {
        val js = packedJS ?: return ""
        val match = PACKED.find(js) ?: return ""
        val payload = match.groupValues[1].replace("\\'", "'")
        // A non-numeric radix such as [] falls back to 62.
        val radix = match.groupValues[2].toIntOrNull() ?: 62
        val words = match.groupValues[4].split("|")
        return WORD.replace(payload) {
            val index = unbase(it.value, radix)
            if (index in words.indices && words[index].isNotEmpty()) words[index] else it.value
        }
    }

    private fun unbase(word: String, radix: Int): Int {
        // Up to radix 36 Kotlin's own digit parsing is used; wider radixes use the alphabets
        // below, e.g. in radix 62 "A" is 36 and "10" is 62. A -1 result leaves the token
        // unchanged.
        if (radix <= 36) return word.toIntOrNull(radix) ?: -1
        val digits = if (radix <= 62) ALPHABET_62 else ALPHABET_95
        var value = 0
        for (c in word) {
            val digit = digits.indexOf(c)
            if (digit < 0 || digit >= radix) return -1
            value = value * radix + digit
        }
        return value
    }

    companion object {
        private val PACKED = Regex(
            "\\}\\s*\\('(.*)',\\s*(\\[\\]|\\d+),\\s*(\\d+),\\s*'(.*?)'\\.split\\('\\|'\\)",
            RegexOption.DOT_MATCHES_ALL
        )
        private val WORD = Regex("\\b\\w+\\b")
        private const val ALPHABET_62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        private const val ALPHABET_95 =
            " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"
    }
}
