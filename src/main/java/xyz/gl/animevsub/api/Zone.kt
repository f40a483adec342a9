/*
 * Groups country codes into language zones: each constant returns its own list of codes, and
 * ENGLISH returns an empty list.
 */
package xyz.gl.animevsub.api

enum class Zone {
    SPANISH {
        override fun listCountries() = "MX,CO,ES,AR,PE,VE,CL,EC,GT,CU,BO,DO,HN,PY,SV,NI,CR,PA,UY,GQ".split(",")
    },
    PORTUGAL {
        override fun listCountries() = listOf("BR")
    },
    ENGLISH {
        override fun listCountries() = emptyList<String>()
    };

    abstract fun listCountries(): List<String>
}
