/*
 * Forwards the remind-selected flag unchanged to the callback given at construction.
 */
package com.braderix.xplayer.ui.activity

class UpgradeRemindAction(
    private val onRemindEvent: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isRemindSelected: Boolean) {
        onRemindEvent.invoke(isRemindSelected)
    }
}
