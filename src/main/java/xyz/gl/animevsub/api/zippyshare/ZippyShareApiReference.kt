/*
 * Bound mutable property reference for a ZippyShare's api property: get fetches the live value
 * from the receiver, set assigns a new one after casting to ZippyShare.Api, and the other
 * overrides describe the property.
 */
package xyz.gl.animevsub.api.zippyshare

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer
import unnamed.ZippyShare

class ZippyShareApiReference(receiver: ZippyShare) :
  MutablePropertyReference0(receiver) {
  
  override fun getName(): String = "api"
  
  override fun getOwner(): KDeclarationContainer = ZippyShare::class
  
  override fun getSignature(): String = "getApi()Lxyz/gl/animevsub/api/zippyshare/ZippyShare\$Api;"
  
  override fun get() = (receiver as ZippyShare).api
  
  override fun set(value: Any?) {
    (receiver as ZippyShare).api = value as ZippyShare.Api
  }
}
