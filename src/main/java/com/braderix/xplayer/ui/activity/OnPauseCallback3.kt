/*
 * Callback that receives a Boolean answer and deliberately ignores it.
 */
package com.braderix.xplayer.ui.activity

object OnPauseCallback3 : (Boolean) -> Unit {
    override fun invoke(agree: Boolean) {
        // no-op callback
    }
}
