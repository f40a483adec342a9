/*
 * Lists the supported anime sources, each constant giving a fixed default base URL and a short
 * source code. The url property lets AppConfig override that address for each source, keyed by the
 * lowercase constant name. The subUrls property reads a comma-separated AppConfig entry keyed by
 * "sub_" plus the same name. Because the constant name is both a config key and the value Category
 * writes into parcels, renaming a constant changes which stored values it finds.
 */
package xyz.gl.animevsub.model

import xyz.gl.animevsub.utils.AppConfig

enum class AnimeSource {
    ANIMEHAY {
        override val baseUrl: String
            get() = "http://animehay.tv"

        override val animeSourceCode: String
            get() = "AH"
    },
    SALDARESPA {
        override val baseUrl: String
            get() = "https://saldarespa.com"

        override val animeSourceCode: String
            get() = "SA"
    },
    GOMUNIME {
        override val baseUrl: String
            get() = "https://gomunime.com"

        override val animeSourceCode: String
            get() = "GU"
    },
    ANIMEINDO {
        override val baseUrl: String
            get() = "https://animeindo.asia"

        override val animeSourceCode: String
            get() = "AID"
    },
    OTAKUDESU {
        override val baseUrl: String
            get() = "https://otakudesu.biz.id"

        override val animeSourceCode: String
            get() = "ODS"
    },
    ANOBOY {
        override val baseUrl: String
            get() = "https://anoboy.best"

        override val animeSourceCode: String
            get() = "ANB"
    },
    SAMEHADAKU {
        override val baseUrl: String
            get() = "https://samehadaku.vip"

        override val animeSourceCode: String
            get() = "SH"
    },
    MYNIMEKU {
        override val baseUrl: String
            get() = "https://www.mynimeku.com"

        override val animeSourceCode: String
            get() = "MK"
    },
    KURAMANIME {
        override val baseUrl: String
            get() = "https://kuramanime.net/"

        override val animeSourceCode: String
            get() = "KR"
    },
    ANIMEGO {
        override val baseUrl: String
            get() = "http://kokoholicapp.xyz"

        override val animeSourceCode: String
            get() = "AG"
    },
    NEOANIMEX {
        override val baseUrl: String
            get() = "https://wincamp.my.id"
        override val animeSourceCode: String
            get() = "NX"
    },
    GOKUNIME {
        override val baseUrl: String
            get() = "https://gokunime.net"
        override val animeSourceCode: String
            get() = "GK"
    },
    CRUNCHYROLL {
        override val baseUrl: String
            get() = "https://www.crunchyroll.com"

        override val animeSourceCode: String
            get() = "CR"
    },
    OPLOVERZ {
        override val baseUrl: String
            get() = "https://www.oploverz.in"
        override val animeSourceCode: String
            get() = "OL"
    },
    MYANIMELIST {
        override val baseUrl: String
            get() = "https://myanimelist.net"

        override val animeSourceCode: String
            get() = "MAL"
    };

    /**
     * Every constant must supply this. It is the address url falls back to when AppConfig holds
     * nothing for the source.
     */
    abstract val baseUrl: String
    /**
     * Declared open with a default, though every constant shown overrides it with its own code.
     */
    open val animeSourceCode: String
        get() = ""

    // Value stored under the lowercase source name, falling back to baseUrl when empty
    val url: String
        get() =
            AppConfig.getString(name.lowercase()).ifEmpty { baseUrl }

    /**
     * Splits on commas without trimming, and no constant overrides it. A stored "a.com,b.com"
     * gives two entries, while "a.com, b.com" keeps the leading space on the second entry.
     */
    open val subUrls: List<String>
        get() = AppConfig.getString("sub_${name.lowercase()}").split(",")
}
