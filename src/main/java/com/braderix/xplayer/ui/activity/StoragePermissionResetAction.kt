/*
 * Clears permissionRequesting; the storage permission callback queues it after each result.
 */
package com.braderix.xplayer.ui.activity

/**
 * Resets the permission-requesting flag.
 */
internal class StoragePermissionResetAction(
    private val activity: YRBaseXPlayerActivity<*>,
) : () -> Unit {
    override fun invoke() {
        activity.permissionRequesting = false
    }
}
