package xyz.gl.animevsub.api.myanimelist

import unnamed.HtmlSiteLoader
import xyz.gl.animevsub.model.AnimeSource

/** The catalogue site, read with the theme sites' parser. */
class MyanimelistLoader : HtmlSiteLoader(AnimeSource.MYANIMELIST)
