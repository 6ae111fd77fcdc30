package com.calverex.smart.ipc.panelmore.func

import android.os.Handler
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.ipc.panelmore.model.StorageCardModel

/**
 * A recording switch's publish answer to the storage/recording page: 111 when the camera took it (said, the rows
 * shown again: other rows show or hide with the switch), 112 when it refused (said, the rows shown as they were).
 */
class RecordSwitchCallback(private val handler: Handler?) : IPublishDpsCallback {
    override fun onPublishDpsSuccess() {
        handler?.sendEmptyMessage(StorageCardModel.MSG_MOTION_MONITOR_RECORD_SUCC)
    }

    override fun onPublishDpsFail(code: String?, msg: String?) {
        handler?.sendEmptyMessage(StorageCardModel.MSG_MOTION_MONITOR_RECORD_FAIL)
    }
}

/** The loop recording switch answers as the recording switch does. */
typealias RecordLoopCallback = RecordSwitchCallback
