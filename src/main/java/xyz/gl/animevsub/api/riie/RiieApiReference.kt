/*
 * Lets callers read and replace a Riie's api through a bound mutable property reference; set casts
 * its argument to Riie.Api, so a null or other value throws.
 */
package xyz.gl.animevsub.api.riie

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import unnamed.Riie

class RiieApiReference(receiver: Riie) :
  MutablePropertyReference0(receiver) {
  
  override fun getName(): String = "api"
  
  override fun getOwner(): KDeclarationContainer = Riie::class
  
  override fun getSignature(): String = "getApi()Lxyz/gl/animevsub/api/riie/Riie\$Api;"
  
  override fun get() = (receiver as Riie).api
  
  override fun set(value: Any?) {
    (receiver as Riie).api = value as Riie.Api
  }
}
