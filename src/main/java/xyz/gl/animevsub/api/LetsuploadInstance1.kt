/*
 * A writable reference to the api property of one Letsupload receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Letsupload

class LetsuploadInstance1(receiver: Letsupload) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Letsupload).api
  }

  /**
   * The cast throws if value is null or not a Letsupload.Api.
   */
  override fun set(value: Any?) {
    (receiver as Letsupload).api = value as Letsupload.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Letsupload::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Letsupload${'$'}Api;"
  }

}
