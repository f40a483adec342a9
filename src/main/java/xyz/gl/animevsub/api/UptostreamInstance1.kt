/*
 * A writable reference to the api property of one Uptostream receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Uptostream

class UptostreamInstance1(receiver: Uptostream) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Uptostream).api
  }

  /**
   * The cast throws if value is null or not an Uptostream.Api.
   */
  override fun set(value: Any?) {
    (receiver as Uptostream).api = value as Uptostream.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Uptostream::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Uptostream${'$'}Api;"
  }

}
