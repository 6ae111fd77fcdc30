/*
 * No-argument action that closes the held activity page only when it reports a cellular
 * connection, tagging the close reason with the scene.
 */
package com.braderix.xplayer.ui.activity

internal class LiveLowPowerFinishIfCellular(private val activity: YRLivePlayerActivity, private val scene: String) : () -> Unit {
    override fun invoke() {
        if (activity.checkIsCellular()) {
            activity.finishPage("$scene stop play option task")
        }
    }
}
