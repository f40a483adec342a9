/*
 * Mutable property reference bound to an Otakuindo's api: the metadata methods report name, owner
 * class and getter descriptor, while get and set act directly on the receiver, casting any
 * assigned value to Otakuindo.Api.
 */
package xyz.gl.animevsub.api.otakuindo

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import unnamed.Otakuindo

class OtakuindoApiReference(receiver: Otakuindo) :
  MutablePropertyReference0(receiver) {
  
  override fun getName(): String = "api"
  
  override fun getOwner(): KDeclarationContainer = Otakuindo::class
  
  override fun getSignature(): String = "getApi()Lxyz/gl/animevsub/api/otakuindo/Otakuindo\$Api;"
  
  override fun get() = (receiver as Otakuindo).api
  
  override fun set(value: Any?) {
    (receiver as Otakuindo).api = value as Otakuindo.Api
  }
}
