/*
 * Function object that wraps any Throwable in an Exception and logs it through Logger.
 */
package xyz.gl.animevsub.api.providers

import kotlin.jvm.internal.Lambda

import unnamed.Logger

private object UptoboxParseLinksErrorHandler : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.log(Exception(it))
    }
}
