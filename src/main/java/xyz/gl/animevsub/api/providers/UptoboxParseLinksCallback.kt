/*
 * Wraps a LinksCallback as a one-argument Kotlin function that passes each received list of
 * LinkPlay to onLoaded unchanged.
 */
package xyz.gl.animevsub.api.providers

import kotlin.jvm.internal.Lambda

import unnamed.LinksCallback

import xyz.gl.animevsub.model.LinkPlay

private class UptoboxParseLinksCallback(private val callback: LinksCallback) :
    Lambda<Unit>(1), (List<LinkPlay>) -> Unit {

    override fun invoke(it: List<LinkPlay>) {
        callback.onLoaded(it)
    }
}
