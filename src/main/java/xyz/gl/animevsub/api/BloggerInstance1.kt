/*
 * A writable reference to the api property of one Blogger receiver: get and set go through to it,
 * while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Blogger

class BloggerInstance1(receiver: Blogger) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Blogger).api
  }

  /**
   * The cast throws if value is null or not a Blogger.Api.
   */
  override fun set(value: Any?) {
    (receiver as Blogger).api = value as Blogger.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Blogger::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Blogger${'$'}Api;"
  }

}
