/*
 * Reads and writes a held NeoAnime's api property as a mutable property reference; the signature
 * is its getter's JVM descriptor, and set throws for any value that is not a NeoAnime.Api.
 */
package xyz.gl.animevsub.api.neoanime

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import unnamed.NeoAnime

class NeoAnimeApiReference(receiver: NeoAnime) :
  MutablePropertyReference0(receiver) {
  
  override fun getName(): String = "api"
  
  override fun getOwner(): KDeclarationContainer = NeoAnime::class
  
  override fun getSignature(): String = "getApi()Lxyz/gl/animevsub/api/neoanime/NeoAnime\$Api;"
  
  override fun get() = (receiver as NeoAnime).api
  
  override fun set(value: Any?) {
    (receiver as NeoAnime).api = value as NeoAnime.Api
  }
}
