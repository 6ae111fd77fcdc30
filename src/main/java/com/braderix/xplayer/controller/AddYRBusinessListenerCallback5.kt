package com.braderix.xplayer.controller

/**
 * Ignores the result, so callers can pass it where any completion handler is required.
 */
internal object AddYRBusinessListenerCallback5 : ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) {

    }
}
