/*
 * Lists the two download back-ends; toString gives each one's display label.
 */
package xyz.gl.animevsub.downloadmanager.wrapper

enum class DownloadProvider {
    DEFAULT {
        override fun toString(): String = "Default Downloader"
    },
    ADM {
        override fun toString(): String = "Advanced Download Manager (ADM)"
    }
}
