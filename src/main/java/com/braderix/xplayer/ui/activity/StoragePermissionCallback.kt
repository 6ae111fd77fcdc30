/*
 * Takes the storage permission result map and runs the callback when all permissions are granted,
 * or shows the blocked dialog when an explanation is due. Other results show nothing.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.util.PermissionHelper

/**
 * Callback handler for permission request results.
 * Executes main callback if granted, shows dialog if blocked.
 */
internal class StoragePermissionCallback(
    private val activity: YRBaseXPlayerActivity<*>,
    private val callback: () -> Unit,
) : (Map<*, *>?) -> Unit {
    override fun invoke(result: Map<*, *>?) {
        XLogHelper.e(activity.TAG, "-->> permission request callback")
        PermissionHelper.run {
            if (result.isAllGranted) {
                callback.invoke()
            } else if (result.isShowExplanation()) {
                XLogHelper.e(activity.TAG, "-->> permission show dialog")
                // show dialog
                activity.showPermissionBlockedDialog()
            }
        }
        // Queued after any result, with a 500 delay, so the activity's permissionRequesting flag
        // is always released.
        mainThread(500, StoragePermissionResetAction(activity))
    }
}
