package xyz.gl.animevsub.api.myanimelist

import unnamed.HtmlSiteLoader
import xyz.gl.animevsub.model.AnimeSource

/** The catalogue site: its pages share the theme's shape and carry no players or files. */
class MyanimelistLoader : HtmlSiteLoader(AnimeSource.MYANIMELIST)
