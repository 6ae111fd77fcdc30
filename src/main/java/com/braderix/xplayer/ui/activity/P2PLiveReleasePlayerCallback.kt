/*
 * A (Boolean) -> Unit singleton that discards the result it receives.
 */
package com.braderix.xplayer.ui.activity

internal object P2PLiveReleasePlayerCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
