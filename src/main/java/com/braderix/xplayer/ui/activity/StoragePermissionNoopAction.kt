package com.braderix.xplayer.ui.activity

/**
 * No-op callback for the storage permission check.
 */
internal object StoragePermissionNoopAction : () -> Unit {
    /**
     * Passed where a callback is required but no follow-up work is wanted.
     */
    override fun invoke() {}
}
