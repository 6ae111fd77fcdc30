/*
 * Boolean callback whose body does nothing, so any result is discarded.
 */
package com.braderix.xplayer.ui.activity

object DealWithCloudEnableCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
