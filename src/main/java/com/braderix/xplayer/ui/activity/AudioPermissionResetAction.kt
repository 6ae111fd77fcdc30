package com.braderix.xplayer.ui.activity

/** Resets the permission request state. */
internal class AudioPermissionResetAction(private val activity: YRBaseXPlayerActivity<*>) : () -> Unit {
    /**
     * Clearing the flag lets the activity start another permission request; nothing else here
     * resets it.
     */
    override fun invoke() {
        activity.permissionRequesting = false
    }
}
