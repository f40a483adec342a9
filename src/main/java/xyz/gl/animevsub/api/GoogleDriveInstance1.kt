/*
 * A writable reference to the api property of one GoogleDrive receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.GoogleDrive

class GoogleDriveInstance1(receiver: GoogleDrive) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as GoogleDrive).api
  }

  /**
   * The cast throws if value is null or not a GoogleDrive.Api.
   */
  override fun set(value: Any?) {
    (receiver as GoogleDrive).api = value as GoogleDrive.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(GoogleDrive::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/GoogleDrive${'$'}Api;"
  }

}
