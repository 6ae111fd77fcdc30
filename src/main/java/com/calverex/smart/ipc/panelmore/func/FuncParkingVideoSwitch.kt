/*
 * Exposes the "ipc_parking_video" boolean data point as a single switch row. The switch state is
 * read from the device each time the list is built, and it falls back to off when there is no
 * device manager or no value. Toggling the switch publishes the new state and reports the outcome
 * to the caller's handler by message number.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem
import com.calverex.smart.ipc.camera.ui.R

class FuncParkingVideoSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {

    override fun getId(): String {
        return "FuncParkingVideoSwitch"
    }

    /**
     * A missing manager or a missing value reads as false, so the switch shows off in those cases.
     */
    override fun getCurrentValue(): Boolean {
        return mIThingSmartCamera?.run {
            queryValueByDPCode("ipc_parking_video", Boolean::class.java)
        } ?: false
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_parking_mode_switch)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()
        list.add(
            DelegateUtil.generateSwitchItem(
                getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, getCurrentValue()
            )
        )
        return list
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("ipc_parking_video") ?: false
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // The new status is sent as it is, and id and type are ignored, so every operate call
        // publishes.
        mIThingSmartCamera.publishDP("ipc_parking_video", status, object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    // Success posts 1115 and then 1203 in that order. Failure posts only 1116 and
                    // passes on neither errCode nor errMsg.
                    handler.sendEmptyMessage(1115)
                    handler.sendEmptyMessage(1203)
                }

                override fun onPublishDpsFail(errCode: String?, errMsg: String?) {
                    handler.sendEmptyMessage(1116)
                }
            })
    }
}
