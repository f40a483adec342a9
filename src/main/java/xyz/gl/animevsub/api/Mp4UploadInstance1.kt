/*
 * A writable reference to the api property of one Mp4Upload receiver: get and set go through to
 * it, while owner, name and signature describe it for reflection.
 */
package xyz.gl.animevsub.api

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.Mp4Upload

class Mp4UploadInstance1(receiver: Mp4Upload) :
  MutablePropertyReference0(receiver) {
  override fun get(): Any? {
    return (receiver as Mp4Upload).api
  }

  /**
   * The cast throws if value is null or not a Mp4Upload.Api.
   */
  override fun set(value: Any?) {
    (receiver as Mp4Upload).api = value as Mp4Upload.Api
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(Mp4Upload::class.java)
  }
  override val name: String
    get() {
      return "api"
    }

  override fun getSignature(): String {
    return "getApi()Lxyz/gl/animevsub/api/Mp4Upload${'$'}Api;"
  }

}
