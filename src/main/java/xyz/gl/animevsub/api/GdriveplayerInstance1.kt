/*
 * A writable reference to the api property of one Gdriveplayer receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Gdriveplayer

class GdriveplayerInstance1(receiver: Gdriveplayer) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Gdriveplayer).api
  }

  /**
   * The cast throws if value is null or not a Gdriveplayer.Api.
   */
  override fun set(value: Any?) {
    (receiver as Gdriveplayer).api = value as Gdriveplayer.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Gdriveplayer::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Gdriveplayer${'$'}Api;"
  }

}
