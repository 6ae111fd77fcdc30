package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel

/**
 * The camera's weekly recording plan on its record_timing_set data point: a JSON array of 7 days (Sunday first),
 * each 24 hour modes ('0' none, '1' continuous, '2' event). Saved: the handler gets 10001, refused: 10002.
 */
class CameraRecordModeTimingSettingModel(ctx: Context, devId: String?, handler: SafeHandler) : BasePanelMoreModel(ctx, devId, handler) {

    fun getPlan(): String? = mMQTTCamera?.queryValueByDPCode(DPModel.DP_RECORD_TIMING_SET, String::class.java)

    fun save(plan: String) {
        mMQTTCamera?.publishDP(DPModel.DP_RECORD_TIMING_SET, plan, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(MSG_SAVED)
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                mHandler.sendEmptyMessage(MSG_REFUSED)
            }
        }) ?: mHandler.sendEmptyMessage(MSG_REFUSED)
    }

    companion object {
        const val MSG_SAVED = 10001
        const val MSG_REFUSED = 10002
    }
}
