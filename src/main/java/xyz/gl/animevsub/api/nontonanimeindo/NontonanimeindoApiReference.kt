/*
 * Exposes the api property of one Nontonanimeindo as a mutable bound property reference, named
 * "api" with Nontonanimeindo as owner; get returns the current value and set casts its argument to
 * Nontonanimeindo.Api before assigning.
 */
package xyz.gl.animevsub.api.nontonanimeindo

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import unnamed.Nontonanimeindo

class NontonanimeindoApiReference(receiver: Nontonanimeindo) :
  MutablePropertyReference0(receiver) {
  
  override fun getName(): String = "api"
  
  override fun getOwner(): KDeclarationContainer = Nontonanimeindo::class
  
  override fun getSignature(): String =
      "getApi()Lxyz/gl/animevsub/api/nontonanimeindo/Nontonanimeindo\$Api;"
  
  override fun get() = (receiver as Nontonanimeindo).api
  
  override fun set(value: Any?) {
    (receiver as Nontonanimeindo).api = value as Nontonanimeindo.Api
  }
}
