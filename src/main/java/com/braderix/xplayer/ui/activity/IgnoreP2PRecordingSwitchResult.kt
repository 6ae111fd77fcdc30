/*
 * Callback that takes the Boolean result of starting a recording and discards it.
 */
package com.braderix.xplayer.ui.activity

internal object IgnoreP2PRecordingSwitchResult : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
