/*
 * No-argument callback singleton whose body is empty, so calls do nothing.
 */
package com.braderix.xplayer.ui.activity

internal object StartPlaybackSeek5 : () -> Unit {
    override fun invoke() {}
}
