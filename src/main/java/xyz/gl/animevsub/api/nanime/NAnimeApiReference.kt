/*
 * Wraps one NAnime instance as a mutable bound reference to its api property: get returns
 * receiver.api, and set casts the value to NAnime.Api, throwing for null or any other type.
 */
package xyz.gl.animevsub.api.nanime

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import unnamed.NAnime

class NAnimeApiReference(receiver: NAnime) :
  MutablePropertyReference0(receiver) {
  
  override fun getName(): String = "api"
  
  override fun getOwner(): KDeclarationContainer = NAnime::class
  
  override fun getSignature(): String = "getApi()Lxyz/gl/animevsub/api/nanime/NAnime\$Api;"
  
  override fun get() = (receiver as NAnime).api
  
  override fun set(value: Any?) {
    (receiver as NAnime).api = value as NAnime.Api
  }
}
