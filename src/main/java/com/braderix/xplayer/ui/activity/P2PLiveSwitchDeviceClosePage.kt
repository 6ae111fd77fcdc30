/*
 * Closes the player page with the reason "switch device", but only when invoked with true.
 */
package com.braderix.xplayer.ui.activity

internal class P2PLiveSwitchDeviceClosePage(
    private val activity: YRP2PLivePlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.finishPage("switch device")
        }
    }
}
