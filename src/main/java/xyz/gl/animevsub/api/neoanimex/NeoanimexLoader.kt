/*
 * Binds the NEOANIMEX source to ApiSiteLoader, which supplies all its behaviour.
 */
package xyz.gl.animevsub.api.neoanimex

import unnamed.ApiSiteLoader
import xyz.gl.animevsub.model.AnimeSource

class NeoanimexLoader : ApiSiteLoader(AnimeSource.NEOANIMEX)
