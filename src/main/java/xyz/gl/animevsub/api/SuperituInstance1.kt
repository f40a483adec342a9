/*
 * A writable reference to the api property of one Superitu receiver: get and set go through to it,
 * while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Superitu

class SuperituInstance1(receiver: Superitu) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Superitu).api
  }

  /**
   * The cast throws if value is null or not a Superitu.Api.
   */
  override fun set(value: Any?) {
    (receiver as Superitu).api = value as Superitu.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Superitu::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Superitu${'$'}Api;"
  }

}
