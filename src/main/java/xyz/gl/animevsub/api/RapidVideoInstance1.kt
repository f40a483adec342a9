/*
 * A writable reference to the api property of one RapidVideo receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.RapidVideo

class RapidVideoInstance1(receiver: RapidVideo) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as RapidVideo).api
  }

  /**
   * The cast throws if value is null or not a RapidVideo.Api.
   */
  override fun set(value: Any?) {
    (receiver as RapidVideo).api = value as RapidVideo.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(RapidVideo::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/RapidVideo${'$'}Api;"
  }

}
