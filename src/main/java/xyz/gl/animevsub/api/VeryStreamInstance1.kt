/*
 * A writable reference to the api property of one VeryStream receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.VeryStream

class VeryStreamInstance1(receiver: VeryStream) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as VeryStream).api
  }

  /**
   * The cast throws if value is null or not a VeryStream.Api.
   */
  override fun set(value: Any?) {
    (receiver as VeryStream).api = value as VeryStream.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(VeryStream::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/VeryStream${'$'}Api;"
  }

}
