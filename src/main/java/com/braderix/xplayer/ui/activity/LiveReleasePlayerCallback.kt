/*
 * A (Boolean) -> Unit singleton that ignores the result it receives.
 */
package com.braderix.xplayer.ui.activity

object LiveReleasePlayerCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // no-op callback
    }
}
