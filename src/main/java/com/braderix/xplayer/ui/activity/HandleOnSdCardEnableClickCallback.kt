/*
 * Callback that receives a Boolean result and deliberately ignores it.
 */
package com.braderix.xplayer.ui.activity

object HandleOnSdCardEnableClickCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // no-op
    }
}
