/*
 * Click listener that starts a log upload for the current device. It first stops any pending
 * upload task, then looks up the device's firmware version and passes LogUploadResultCallback,
 * which reports the outcome to the user.
 */
package com.braderix.xplayer.ui.activity

import android.view.View
import com.braderix.xplayer.bean.getDeviceVersion
import com.braderix.xplayer.log.YRLogHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.widget.PreventFastOnClickListener

class ControlPanelLogClickListener(
    enabled: Boolean,
    limit: Long,
    private val activity: YRP2PLivePlayerActivity
) : PreventFastOnClickListener(enabled, limit) {

    override fun onPreventFastClick(view: View?) {
        // Runs before the new upload starts, so an earlier task is stopped first.
        activity.stopUploadLogTask("start loading log")
        val instance = YRLogHelper
        val deviceCid = activity.deviceUuid
        // Null when the device is not known to YRDeviceManager or has no version.
        val firmwareVersion = YRDeviceManager.getDevice(activity.deviceUuid)?.getDeviceVersion()
        instance.uploadLog(
            deviceId = deviceCid,
            software = firmwareVersion ?: "",
            callback = LogUploadResultCallback(activity)
        )
    }
}
