package unnamed

/** Counts the link batches loaded for the episode shown by the downloader. */
class DownloadPresenter {
    var loadedBatches = 0
        private set

    fun onEpisodeChanged() {
        loadedBatches = 0
    }

    fun onLinksLoaded() {
        loadedBatches++
    }
}
