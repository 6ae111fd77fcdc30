/*
 * Closes the live page with the reason "switch device", only when it receives true; false leaves
 * the page open.
 */
package com.braderix.xplayer.ui.activity

import kotlin.jvm.internal.Lambda

internal class LiveSwitchDeviceClosePage(
    private val activity: YRLivePlayerActivity
) : Lambda<Unit>(1),
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.finishPage("switch device")
        }
    }
}
