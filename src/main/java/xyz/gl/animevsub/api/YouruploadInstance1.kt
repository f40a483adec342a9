/*
 * A writable reference to the api property of one Yourupload receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Yourupload

class YouruploadInstance1(receiver: Yourupload) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Yourupload).api
  }

  /**
   * The cast throws if value is null or not a Yourupload.Api.
   */
  override fun set(value: Any?) {
    (receiver as Yourupload).api = value as Yourupload.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Yourupload::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Yourupload${'$'}Api;"
  }

}
