package com.calverex.smart.ipc.panelmore.func

import android.os.Handler
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback

/**
 * A choice func's publish answer to its page, as the parking funcs answer: 1115 then 1203 (show the list again) when
 * the camera took it, 1116 when it refused.
 */
class PublishDpsCallback(private val handler: Handler?) : IPublishDpsCallback {
    override fun onPublishDpsSuccess() {
        handler?.sendEmptyMessage(1115)
        handler?.sendEmptyMessage(1203)
    }

    override fun onPublishDpsFail(code: String?, msg: String?) {
        handler?.sendEmptyMessage(1116)
    }
}
