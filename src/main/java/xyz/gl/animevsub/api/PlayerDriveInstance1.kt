/*
 * A writable reference to the api property of one PlayerDrive receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PlayerDrive

class PlayerDriveInstance1(receiver: PlayerDrive) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as PlayerDrive).api
  }

  /**
   * The cast throws if value is null or not a PlayerDrive.Api.
   */
  override fun set(value: Any?) {
    (receiver as PlayerDrive).api = value as PlayerDrive.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(PlayerDrive::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/PlayerDrive${'$'}Api;"
  }

}
