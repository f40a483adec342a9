/*
 * Gives a mutable bound reference to the api property of one Naniplay: getName, getOwner and
 * getSignature describe that property, get reads it, and set assigns after casting to
 * Naniplay.Api.
 */
package xyz.gl.animevsub.api.naniplay

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import unnamed.Naniplay

class NaniplayApiReference(receiver: Naniplay) :
  MutablePropertyReference0(receiver) {
  
  override fun getName(): String = "api"
  
  override fun getOwner(): KDeclarationContainer = Naniplay::class
  
  override fun getSignature(): String = "getApi()Lxyz/gl/animevsub/api/naniplay/Naniplay\$Api;"
  
  override fun get() = (receiver as Naniplay).api
  
  override fun set(value: Any?) {
    (receiver as Naniplay).api = value as Naniplay.Api
  }
}
