/*
 * A writable reference to the api property of one Vipmember receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Vipmember

class VipmemberInstance1(receiver: Vipmember) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Vipmember).api
  }

  /**
   * The cast throws if value is null or not a Vipmember.Api.
   */
  override fun set(value: Any?) {
    (receiver as Vipmember).api = value as Vipmember.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Vipmember::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Vipmember${'$'}Api;"
  }

}
