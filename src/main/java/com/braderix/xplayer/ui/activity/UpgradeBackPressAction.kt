/*
 * Back-press handler that only forwards to the dismiss callback it was given.
 */
package com.braderix.xplayer.ui.activity

class UpgradeBackPressAction(
    private val backPressDismissCallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        backPressDismissCallback.invoke()
    }

}
