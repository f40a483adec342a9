package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.net.URLEncoder
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import xyz.gl.animevsub.api.Loader
import xyz.gl.animevsub.model.Anime
import xyz.gl.animevsub.model.AnimeSource
import xyz.gl.animevsub.model.Episode
import xyz.gl.animevsub.model.LinkPlay

/**
 * The one parser of the sites built on the same anime theme: search and catalogue pages list
 * `article.bs` cards, an anime page holds its facts in `.spe`, its genres in `.genxed` and its
 * episodes in `.eplister`, an episode page embeds players in iframes and lists files under `.download`.
 * An anime's and an episode's id is the url of its page.
 */
open class HtmlSiteLoader(override val source: AnimeSource) : Loader() {
    private val api by lazy { SiteApi.create(source.url) }
    private val base get() = source.url.trimEnd('/')

    private fun fetch(url: String): Document = Jsoup.parse(CallUtils.bodyString(api.fetchPage(url)), url)

    private fun parseCards(page: Document): List<Anime> = page.select("article.bs a[href]").map {
        Anime(it.absUrl("href"), it.attr("title"), it.select("img").attr("abs:src"), source = source)
    }

    override fun parseAnimes(keyword: String, data: String): List<Anime> =
        parseCards(fetch("$base/?s=" + URLEncoder.encode(keyword, "UTF-8")))

    override fun loadAnimes(category: String, page: Int): List<Anime> {
        val first = if (category.isEmpty()) "$base/" else category
        return parseCards(fetch(if (page > 1) "${first}page/$page/" else first))
    }

    /** The site's categories, or those the anime's page lists. */
    override fun loadExtras(anime: Anime?) = Observable.create<List<Extra>> {
        val links = if (anime == null) fetch("$base/").select(".genres a[href]") else fetch(anime.id).select(".genxed a[href]")
        it.onNext(links.map { a -> Extra(a.absUrl("href"), a.text()) })
        it.onComplete()
    }

    private fun fact(page: Document, name: String): String =
        page.select(".spe span").firstOrNull { it.text().startsWith("$name:") }?.ownText()?.trim() ?: ""

    override fun resolveAnime(anime: Anime): Anime {
        val page = fetch(anime.id)
        anime.title = page.select("h1.entry-title").text().ifEmpty { anime.title }
        anime.posterUrl = page.select(".thumb img").attr("abs:src").ifEmpty { anime.posterUrl }
        anime.description = page.select(".entry-content p").text()
        anime.year = fact(page, "Released")
        anime.isMovie = fact(page, "Type").equals("Movie", true)
        anime.totalEpisodes = fact(page, "Episodes").ifEmpty { null }
        return anime
    }

    override fun loadEpisodes(anime: Anime): List<Episode> =
        fetch(anime.id).select(".eplister li a[href]").map {
            val url = it.absUrl("href")
            Episode(url, it.select(".epl-num").text(), url)
        }

    /** Files go out as one list; each embedded player goes out alone, so each gets extracted. */
    override fun emitLinks(episode: Episode, anime: Anime, emitter: ObservableEmitter<List<LinkPlay>>) {
        val page = fetch(episode.url)
        val label = "[${source.animeSourceCode}]"
        val files = page.select(".download a[href]").map {
            LinkPlay(it.absUrl("href"), label, TextUtils.find(it.text(), "\\d+", "720").toInt(), referer = episode.url)
        }
        if (files.isNotEmpty()) emitter.onNext(files)
        page.select("iframe[src]").forEach {
            emitter.onNext(listOf(LinkPlay(it.absUrl("src"), label, referer = episode.url, isEmbed = true)))
        }
    }
}

class NanimeLoader : HtmlSiteLoader(AnimeSource.SALDARESPA)
class AnimehayLoader : HtmlSiteLoader(AnimeSource.ANIMEHAY)
class GomunimeLoader : HtmlSiteLoader(AnimeSource.GOMUNIME)
class AnimeindoLoader : HtmlSiteLoader(AnimeSource.ANIMEINDO)
class OtakudesuLoader : HtmlSiteLoader(AnimeSource.OTAKUDESU)
class AnoboyLoader : HtmlSiteLoader(AnimeSource.ANOBOY)
class SamehadakuLoader : HtmlSiteLoader(AnimeSource.SAMEHADAKU)
class MynimekuLoader : HtmlSiteLoader(AnimeSource.MYNIMEKU)
class KuramanimeLoader : HtmlSiteLoader(AnimeSource.KURAMANIME)
class GokunimeLoader : HtmlSiteLoader(AnimeSource.GOKUNIME)
class OploverzLoader : HtmlSiteLoader(AnimeSource.OPLOVERZ)
