/*
 * Callback that receives a Boolean result and deliberately ignores it.
 */
package com.braderix.xplayer.ui.activity

object DateSwitch3Lambda1 : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // no-op
    }
}
