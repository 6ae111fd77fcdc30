/*
 * Handles the upload-log click: logs it, gathers the device id, its version and its connection
 * info, then uploads the logs, with UploadLogCallback turning the result into an alert.
 */
package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.bean.getDeviceVersion
import com.braderix.xplayer.log.YRLogHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.widget.PreventFastOnClickListener

class UploadLogClickListener(
    enable: Boolean, intervalTime: Long, private val activity: YRLivePlayerActivity
) : PreventFastOnClickListener(enable, intervalTime) {

    override fun onPreventFastClick(v: View?) {
        XLogHelper.e(activity.TAG, "-->> xpLiveUploadLog doOnClick")
        activity.printLog("start loading log")
        val deviceUuid = activity.deviceUuid
        // An unknown device or a missing version falls back to an empty software string rather
        // than stopping the upload.
        val appVer = YRDeviceManager.getDevice(activity.deviceUuid)
            ?.getDeviceVersion()
            ?: ""
        // Connection info for the same device is sent as the callId.
        val callId = PlayerHelper.getConnectionInfo(activity.deviceUuid)
        YRLogHelper.uploadLog(
            deviceId = deviceUuid,
            software = appVer,
            callId = callId,
            callback = UploadLogCallback(activity)
        )
    }

}
