/*
 * A writable reference to the api property of one Muvix receiver: get and set go through to it,
 * while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Muvix

class MuvixInstance1(receiver: Muvix) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Muvix).api
  }

  /**
   * The cast throws if value is null or not a Muvix.Api.
   */
  override fun set(value: Any?) {
    (receiver as Muvix).api = value as Muvix.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Muvix::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Muvix${'$'}Api;"
  }

}
