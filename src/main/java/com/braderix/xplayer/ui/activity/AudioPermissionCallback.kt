/*
 * Takes the audio permission result map and runs the callback when all permissions are granted, or
 * shows the blocked dialog when an explanation is due. If neither holds, nothing is shown.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.util.PermissionHelper

/** Handles audio permission results and resets request state afterwards. */
internal class AudioPermissionCallback(
    private val activity: YRBaseXPlayerActivity<*>,
    private val callback: () -> Unit,
) : (Map<*, *>?) -> Unit {
    override fun invoke(result: Map<*, *>?) {
        XLogHelper.e(activity.TAG, "-->> permission request callback permissionStates:$result")
        PermissionHelper.run {
            if (result.isAllGranted) {
                callback.invoke()
            } else if (result.isShowExplanation()) {
                XLogHelper.e(activity.TAG, "-->> permission show dialog")
                // show dialog
                activity.showPermissionBlockedDialog()
            }
        }
        // Scheduled after every outcome, so permissionRequesting is cleared even when the request
        // was denied.
        mainThread(500, AudioPermissionResetAction(activity))
    }
}
