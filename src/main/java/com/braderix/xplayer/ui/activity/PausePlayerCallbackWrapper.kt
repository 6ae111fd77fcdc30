/*
 * Wraps a Boolean callback so it always receives true, whatever result arrives.
 */
package com.braderix.xplayer.ui.activity

internal class PausePlayerCallbackWrapper(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(true)
    }
}
