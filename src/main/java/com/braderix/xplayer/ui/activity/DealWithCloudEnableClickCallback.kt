/*
 * Callback that receives a Boolean answer and deliberately ignores it.
 */
package com.braderix.xplayer.ui.activity

object DealWithCloudEnableClickCallback : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        // no-op
    }
}
