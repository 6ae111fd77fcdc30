package com.braderix.xplayer.ui.activity

/**
 * No-op result callback for the permission-blocked dialog.
 */
internal object PermissionBlockedNoopAction : (Boolean) -> Unit {
    /**
     * The jump-to-settings choice is ignored here.
     */
    override fun invoke(jumpSetting: Boolean) {}
}
