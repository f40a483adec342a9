/*
 * Defines the base contract that each site loader extends, plus static helpers that collect
 * playable links for one episode across several sites. Subclasses supply blocking calls that parse
 * search results, resolve details and list episodes and links. The base wraps those calls in
 * RxJava Observables that do their work when subscribed. loadLinks creates one loader per chosen
 * source, runs each loader's loadEpisodeLinks on the io scheduler, and delivers the results on the
 * Android main thread. An embed result goes to extractAndPlay, which picks a host parser by URL
 * text; the shared loadedLinks list stops a URL from being parsed again until clearCache runs.
 */
package xyz.gl.animevsub.api

import android.content.Context
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONException
import unnamed.AnimehayLoader
import unnamed.AnimegoLoader
import unnamed.AnimeindoLoader
import unnamed.AnoboyLoader
import unnamed.Extra
import unnamed.GokunimeLoader
import unnamed.GomunimeLoader
import unnamed.CrunchyrollLoader
import unnamed.KuramanimeLoader
import unnamed.LinkCallback
import unnamed.Logger
import unnamed.MynimekuLoader
import unnamed.NanimeLoader
import unnamed.NetworkUtils
import unnamed.OploverzLoader
import unnamed.OtakudesuLoader
import unnamed.SamehadakuLoader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import xyz.gl.animevsub.api.myanimelist.MyanimelistLoader
import xyz.gl.animevsub.api.neoanimex.NeoanimexLoader
import xyz.gl.animevsub.api.providers.Anonfiles
import xyz.gl.animevsub.api.providers.Blogger
import xyz.gl.animevsub.api.providers.Drivekuramanime
import xyz.gl.animevsub.api.providers.Elsfile
import xyz.gl.animevsub.api.providers.Gdriveplayer
import xyz.gl.animevsub.api.providers.GoogleDocs
import xyz.gl.animevsub.api.providers.GoogleDrive
import xyz.gl.animevsub.api.providers.Hxfile
import xyz.gl.animevsub.api.providers.Krakenfiles
import xyz.gl.animevsub.api.providers.Letsupload
import xyz.gl.animevsub.api.providers.Linkbox
import xyz.gl.animevsub.api.providers.Megaup
import xyz.gl.animevsub.api.providers.Moonmov
import xyz.gl.animevsub.api.providers.Movhide
import xyz.gl.animevsub.api.providers.Mp4Upload
import xyz.gl.animevsub.api.providers.Muvix
import xyz.gl.animevsub.api.providers.Myplayersku
import xyz.gl.animevsub.api.providers.OkRu
import xyz.gl.animevsub.api.providers.Otakufiles
import xyz.gl.animevsub.api.providers.Pixeldrain
import xyz.gl.animevsub.api.providers.PlayerDrive
import xyz.gl.animevsub.api.providers.Racaty
import xyz.gl.animevsub.api.providers.RapidVideo
import xyz.gl.animevsub.api.providers.Solidfiles
import xyz.gl.animevsub.api.providers.Streamsb
import xyz.gl.animevsub.api.providers.Superitu
import xyz.gl.animevsub.api.providers.Uservideo
import xyz.gl.animevsub.api.providers.VeryStream
import xyz.gl.animevsub.api.providers.Vidoza
import xyz.gl.animevsub.api.providers.Vipmember
import xyz.gl.animevsub.api.providers.Yourupload
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.AnimeSource
import xyz.gl.animevsub.model.Episode
import xyz.gl.animevsub.model.LinkPlay
import xyz.gl.animevsub.utils.AppConfig

/**
 * Subclasses must provide source, parseAnimes, resolveAnime, loadEpisodes and loadAnimes. Every
 * other member either has a default or is final.
 */
abstract class Loader {
    abstract val source: AnimeSource
    /**
     * Read from the runtime class, so this holds the concrete subclass's simple name, not
     * "Loader".
     */
    val className: String = javaClass.simpleName

    /**
     * search passes data through unchanged. loadEpisodeLinks passes the URL built by getEpisodeUrl
     * here, so each subclass decides how to use it.
     */
    @Throws(JSONException::class)
    abstract fun parseAnimes(keyword: String, data: String): List<Anime>
    abstract fun resolveAnime(anime: Anime): Anime

    /**
     * These defaults create Observables whose body is empty, so they never emit and never
     * complete. A subscriber waits forever unless the subclass overrides them.
     */
    open fun loadRelatedAnimes(anime: Anime) = Observable.create<List<Anime>> { }
    open fun loadAnimeInfo() = Observable.create<Anime> { }
    open fun loadExtras(anime: Anime? = null) = Observable.create<List<Extra>> { }
    /**
     * parseAnimes runs when the Observable is subscribed, on the subscriber's scheduler. RxJava's
     * create turns an exception thrown in the body, such as JSONException, into onError.
     */
    fun search(keyword: String, data: String = "") = Observable.create<List<Anime>> {
        it.onNext(parseAnimes(keyword, data))
        it.onComplete()
    }

    /**
     * Emits one resolved Anime and then completes. It uses the same subscription-time pattern as
     * search.
     */
    fun resolveAnimeAsync(anime: Anime) = Observable.create<Anime> {
        it.onNext(resolveAnime(anime))
        it.onComplete()
    }

    /**
     * By default emitLinks pushes exactly one list, which may be empty. An override can push
     * several lists through the emitter, or none. emitLinks never completes the stream;
     * loadEpisodeLinks does that after all episodes are handled.
     */
    open fun getLinks(episode: Episode, anime: Anime?): List<LinkPlay> = listOf()
    open fun emitLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        emitter.onNext(getLinks(episode, anime))
    }

    /**
     * Emits the whole episode list once and completes. An exception from loadEpisodes becomes
     * onError.
     */
    fun loadEpisodesAsync(anime: Anime) = Observable.create<List<Episode>> {
        it.onNext(loadEpisodes(anime))
        it.onComplete()
    }

    abstract fun loadEpisodes(anime: Anime): List<Episode>

    /** A page of the site's latest anime, or of one category (an Extra's id) when given. */
    abstract fun loadAnimes(category: String, page: Int): List<Anime>

    /**
     * Called only on the cross-source path of loadEpisodeLinks. Its result becomes the data
     * argument of parseAnimes.
     */
    @Throws(JSONException::class)
    open fun getEpisodeUrl(anime: Anime, episode: Episode): String {
        return ""
    }

    /**
     * Runs only after the titles have matched ignoring case and the movie flags agree. By default
     * the only remaining check is equal year.
     */
    open fun isSameAnime(raw: Anime, cur: Anime): Boolean {
        return raw.year == cur.year
    }

    /**
     * Milliseconds, used by loadLinks as an Rx delay. Zero adds no wait.
     */
    open fun getRequestDelay(): Long {
        return 0
    }

    /**
     * There are two paths. If the anime came from this loader's own source, index selects the
     * episode directly. Otherwise the loader searches its own site, matches the anime, loads its
     * episodes and keeps those whose titles match. Example: an anime from another source has 12
     * episodes and index 3. This loader parses with searchKeyword, accepts the first candidate
     * with the same title, movie flag and year, then emits links for each of its episodes titled
     * like episodes[3]. An index outside episodes throws, and the stream reports onError.
     */
    fun loadEpisodeLinks(animeRaw: Anime, index: Int) = Observable.create<List<LinkPlay>> {
        if (source == animeRaw.source) {
            emitLinks(animeRaw.episodes[index], animeRaw, it)
        } else {
            val episodeUrl = getEpisodeUrl(animeRaw, animeRaw.episodes[index])
            val animeList = parseAnimes(animeRaw.searchKeyword, episodeUrl)
            val anime = findMatchingAnime(animeRaw, animeList)
            // Copies the raw anime's episode count as text onto the matched anime. For 12 episodes
            // this is "12". It happens before loadEpisodes receives that object.
            anime?.totalEpisodes = animeRaw.episodes.size.toString()
            Logger.log("findAnimeAndGetLinkPlay", anime.toString())
            if (anime != null) {
                var episodes = loadEpisodes(anime)
                Logger.log("EPISODES", episodes.toString())
                // Each dead end emits an empty list, so the subscriber still gets a value before
                // onComplete. loadLinks drops empty lists.
                if (episodes.isEmpty()) {
                    it.onNext(emptyList())
                } else {
                    // Movies skip title filtering, so every episode loaded for a matched movie has
                    // its links emitted.
                    if (!anime.isMovie) {
                        episodes = filterEpisodes(animeRaw.episodes[index], episodes)
                    }
                    if (episodes.isNotEmpty()) {
                        episodes.forEach { episode ->
                            emitLinks(episode, anime, it)
                        }
                    } else {
                        it.onNext(emptyList())
                    }
                }
            } else {
                it.onNext(emptyList())
            }
        }
        // Reached after every emitLinks call returns. Completion therefore never comes before any
        // link list.
        it.onComplete()
    }


    /**
     * Returns the first candidate that passes every check, in list order. The title must match
     * after lowercasing with Locale.ROOT, so device locale rules cannot change the comparison.
     * Only then is resolveAnime called, which keeps that call to title matches. The movie flag
     * must agree, and then isSameAnime must pass. Returns null when no candidate passes.
     */
    private fun findMatchingAnime(animeRaw: Anime, animeList: List<Anime>): Anime? {
        animeList.forEach { anime ->
            Logger.log("findAnimeInList", animeRaw.title + " " + anime.title)
            if (animeRaw.title.lowercase(Locale.ROOT) == anime.title.lowercase(Locale.ROOT)) {
                val resolved = resolveAnime(anime)
                if (animeRaw.isMovie == resolved.isMovie) {
                    if (isSameAnime(animeRaw, resolved)) return resolved
                    else Logger.log("Loader", "${animeRaw.year} ${resolved.year}")
                } else {
                    Logger.log("Loader", "${animeRaw.isMovie} ${resolved.isMovie}")
                }
            } else {
                Logger.log("Loader", "${animeRaw.title} ${anime.title}")
            }
        }
        return null
    }

    /**
     * Matching is exact and case-sensitive on title. Source order is kept, and duplicate titles
     * all survive.
     */
    private fun filterEpisodes(rawEpisode: Episode, episodes: List<Episode>): List<Episode> {
        val result = ArrayList<Episode>()
        episodes.forEach {
            if (rawEpisode.title == it.title) {
                result.add(it)
            }
        }
        return result
    }

    companion object {
        // URLs that were already handed to a provider
        private val loadedLinks = ArrayList<String>()

        /**
         * After this call, any URL handed to a provider earlier is parsed again on its next
         * request.
         */
        fun clearCache() {
            loadedLinks.clear()
        }

        /**
         * The when expression has no else, so the compiler requires a branch for every AnimeSource
         * constant. A new constant fails the build until it is mapped here.
         */
        fun createLoader(animeSource: AnimeSource): Loader {
            return when (animeSource) {
                AnimeSource.ANIMEHAY -> AnimehayLoader()
                AnimeSource.SALDARESPA -> NanimeLoader()
                AnimeSource.GOMUNIME -> GomunimeLoader()
                AnimeSource.ANIMEINDO -> AnimeindoLoader()
                AnimeSource.OTAKUDESU -> OtakudesuLoader()
                AnimeSource.ANOBOY -> AnoboyLoader()
                AnimeSource.SAMEHADAKU -> SamehadakuLoader()
                AnimeSource.ANIMEGO -> AnimegoLoader()
                AnimeSource.NEOANIMEX -> NeoanimexLoader()
                AnimeSource.GOKUNIME -> GokunimeLoader()
                AnimeSource.CRUNCHYROLL -> CrunchyrollLoader()
                AnimeSource.OPLOVERZ -> OploverzLoader()
                AnimeSource.KURAMANIME -> KuramanimeLoader()
                AnimeSource.MYNIMEKU -> MynimekuLoader()
                AnimeSource.MYANIMELIST -> MyanimelistLoader()
            }
        }

        /**
         * This order sets the order in which the other sources are subscribed in loadLinks. Some
         * constants that createLoader handles are absent here. Those are used only when they are
         * the anime's own source.
         */
        fun getSupportedSources(): List<AnimeSource> {
            return listOf(
                AnimeSource.SALDARESPA,
                AnimeSource.ANIMEINDO,
                AnimeSource.OTAKUDESU,
                AnimeSource.SAMEHADAKU,
                AnimeSource.ANOBOY,
                AnimeSource.ANIMEGO,
                AnimeSource.NEOANIMEX,
                AnimeSource.GOKUNIME,
                AnimeSource.OPLOVERZ,
                AnimeSource.KURAMANIME
            )
        }

        /**
         * Returns true at the first embed entry. An empty list returns false.
         */
        private fun hasPlayableLink(list: List<LinkPlay>): Boolean {
            list.forEach {
                if (it.isEmbed)
                    return true
            }
            return false
        }

        /**
         * Every source answers on its own, so the callback may run several times, in whatever
         * order the sources finish. Disposing the returned bag cancels pending loads and blocks
         * late provider answers.
         */
        fun loadLinks(
            context: Context,
            anime: Anime,
            index: Int,
            callback: LinkCallback
        ): CompositeDisposable {
            // When allowed, the other supported sources are tried too, minus the excluded ones
            val sources = mutableListOf<AnimeSource>()
            // The anime's own source always comes first. The disabled-source removal below can
            // still drop it if it appears in disabledSources.
            sources.add(anime.source)
            // Other sources are added only when both NetworkUtils checks pass.
            if (NetworkUtils.canLoadOtherSources()) {
                if (NetworkUtils.isOtherSourcesEnabled()) {
                    getSupportedSources().forEach {
                        if (it != anime.source) sources.add(it)
                    }
                    AppConfig.disabledSources.forEach {
                        sources.remove(it)
                    }
                }
            }
            // One bag holds every source's subscription, so a single dispose stops them all.
            val disposable = CompositeDisposable()
            sources.forEach {
                val loader = createLoader(it)
                // delay shifts each emitted list by the loader's milliseconds after it is
                // produced. The loading work itself starts as soon as the subscription is made on
                // the io scheduler.
                val link = loader.loadEpisodeLinks(anime, index)
                    .delay(loader.getRequestDelay(), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                disposable.add(
                    link.subscribe({ links ->
                        if (links.isNotEmpty()) {
                            if (hasPlayableLink(links)) {
                                // When any entry is an embed, only the first entry of the list is
                                // extracted, whichever entry carried isEmbed.
                                // The provider's answer reaches the callback only while the bag
                                // is not disposed.
                                extractAndPlay(context, links[0], LinkCallback {
                                    if (!disposable.isDisposed) callback.onLinks(it)
                                })
                            } else {
                                callback.onLinks(links)
                            }
                        }
                    }, { e ->
                        Logger.logError(Exception(e))
                    })
                )
            }
            return disposable
        }

        /**
         * Only the first matching branch runs, so order matters. For example, a URL containing
         * both "megaup" and "blogger" goes to Megaup. A URL that matches no branch calls no parser
         * and never reaches the callback, but it is still recorded as loaded.
         */
        private fun extractAndPlay(context: Context, linkPlay: LinkPlay, callback: LinkCallback) {
            Logger.log("Loader", linkPlay.link)
            val url = linkPlay.link
            if (!loadedLinks.contains(url)) {

                when {
                    url.contains("yourupload") -> {
                        Yourupload.parseLinks(url, linkPlay.label, linkPlay.quality, callback)
                    }
                    url.contains("mp4upload") -> {
                        Mp4Upload.parseLink(url, linkPlay.label, linkPlay.quality, callback)
                    }
                    url.contains("verystream") -> {
                        VeryStream.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("superitu") -> {
                        Superitu.parseLink(url, linkPlay.label, callback)
                    }
                    url.contains("muvix") -> {
                        Muvix.parseVideos(url, linkPlay.label, callback)
                    }
                    url.contains("rapidvideo") -> {
                        RapidVideo.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("gdriveplayer") -> {
                        Gdriveplayer.parseLinks(url, linkPlay.label, linkPlay.referer, callback)
                    }
                    url.contains("letsupload") -> {
                        Letsupload.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("solidfiles") -> {
                        Solidfiles.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("krakenfiles") -> {
                        Krakenfiles.parseLinks(url, linkPlay.label, linkPlay.quality, callback)
                    }
                    url.contains("pixeldrain") -> {
                        Pixeldrain.parseLinks(url, linkPlay.label, linkPlay.quality, callback)
                    }
                    url.contains("otakufiles") -> {
                        Otakufiles.parseLinks(url, linkPlay.label, linkPlay.quality, callback)
                    }
                    url.contains("vipmember.my.id") -> {
                        Vipmember.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("playerdrive") -> {
                        PlayerDrive.parseLinks(url, linkPlay.label, linkPlay.referer, callback)
                    }
                    url.contains("myplayersku") -> {
                        Myplayersku.parseLinks(url, linkPlay.label, linkPlay.referer, callback)
                    }
                    url.contains("drive.google.com") -> {
                        GoogleDrive.parseVideos(url, linkPlay.label, callback)
                    }
                    url.contains("megaup") -> {
                        Megaup.parseLinks(url, linkPlay.label, linkPlay.subtitle, callback)
                    }
                    // The "docs.google" text is removed from the URL before GoogleDocs receives
                    // it.
                    url.contains("docs.google") -> {
                        GoogleDocs.parseVideos(
                            url.replace("docs.google", ""),
                            linkPlay.label,
                            linkPlay.subtitle,
                            callback
                        )
                    }
                    url.contains("blogger") -> {
                        Blogger.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("racaty") -> {
                        Racaty.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("anonfile") -> {
                        Anonfiles.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("vidoza") -> {
                        Vidoza.parseLinks(
                            url,
                            linkPlay.label,
                            linkPlay.quality,
                            callback
                        )
                    }
                    url.contains("uservideo") -> {
                        Uservideo.parseVideos(
                            url,
                            linkPlay.label,
                            callback
                        )
                    }
                    url.contains("elsfile") -> {
                        Elsfile.parseLinks(
                            url,
                            linkPlay.label, callback
                        )
                    }
                    url.contains("ok.ru") -> {
                        OkRu.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("linkbox") -> {
                        Linkbox.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("hxfile") -> {
                        Hxfile.parseLinks(url, linkPlay.label, callback)
                    }
                    url.contains("drive.kuramanime") -> {
                        Drivekuramanime.parseLinks(
                            url,
                            linkPlay.label,
                            linkPlay.quality,
                            linkPlay.referer,
                            callback
                        )
                    }
                    // The pattern is unanchored, so any of these words anywhere in the URL selects
                    // Streamsb. It is checked only after all the plain substring branches above.
                    // The Regex objects here are built anew on each call.
                    Regex("streamsb|sbembed|sbvideo|sbplay|sbcloud1|cloudemb|sbplay1|sbnet|sblongvu|sbrulz|watchsb|lvturbo|sbbrisk|sbrapid").containsMatchIn(
                        url
                    ) -> {
                        Streamsb.parseLinks(url, linkPlay.label, callback)
                    }
                    // Unlike the branches above, Movhide and Moonmov receive the whole LinkPlay
                    // rather than separate fields.
                    Regex("movhide|louishide|streamwish").containsMatchIn(url) -> {
                        Movhide.parseLink(linkPlay, callback)
                    }
                    Regex("moonmov|filemoon").containsMatchIn(url) -> {
                        Moonmov.parseLink(linkPlay, callback)
                    }
                }
                // The URL is recorded once the parser call returns, whether or not it produced
                // links. Later requests for the same URL are then skipped until clearCache.
                loadedLinks.add(url)
            }
        }
    }
}
