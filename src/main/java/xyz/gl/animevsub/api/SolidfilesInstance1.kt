/*
 * A writable reference to the api property of one Solidfiles receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Solidfiles

class SolidfilesInstance1(receiver: Solidfiles) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Solidfiles).api
  }

  /**
   * The cast throws if value is null or not a Solidfiles.Api.
   */
  override fun set(value: Any?) {
    (receiver as Solidfiles).api = value as Solidfiles.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Solidfiles::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Solidfiles${'$'}Api;"
  }

}
