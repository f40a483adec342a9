/*
 * Binds to one Otakudesu and forwards get and set to its api property, so each get reads the
 * receiver's current value; set throws unless it is given an Otakudesu.Api.
 */
package xyz.gl.animevsub.api.otakudesu

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import unnamed.Otakudesu

class OtakudesuApiReference(receiver: Otakudesu) :
  MutablePropertyReference0(receiver) {
  
  override fun getName(): String = "api"
  
  override fun getOwner(): KDeclarationContainer = Otakudesu::class
  
  override fun getSignature(): String = "getApi()Lxyz/gl/animevsub/api/otakudesu/Otakudesu\$Api;"
  
  override fun get() = (receiver as Otakudesu).api
  
  override fun set(value: Any?) {
    (receiver as Otakudesu).api = value as Otakudesu.Api
  }
}
