/*
 * A writable reference to the api property of one MirrorDrive receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.MirrorDrive

class MirrorDriveInstance1(receiver: MirrorDrive) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as MirrorDrive).api
  }

  /**
   * The cast throws if value is null or not a MirrorDrive.Api.
   */
  override fun set(value: Any?) {
    (receiver as MirrorDrive).api = value as MirrorDrive.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(MirrorDrive::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/MirrorDrive${'$'}Api;"
  }

}
