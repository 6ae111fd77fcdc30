/*
 * Shows the "ipc_collision_alert" boolean data point as a single switch row and publishes the
 * toggled state to the device. The switch's initial position comes from getCurrentValue. onOperate
 * publishes the status it receives and reports the outcome to the caller's handler through its own
 * inline callback rather than PublishDpsCallback.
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
import com.calverex.smart.ipc.camera.ui.R

class FuncCollisionAlertSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return "FuncCollisionAlertSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String =
        context.getString(R.string.ipc_collision_alarm)

    override fun getCurrentValue(): Boolean {
        // Only an explicit TRUE counts as on. A null value, or a null device manager, reads as
        // off.
        return if (null != mIThingSmartCamera) java.lang.Boolean.TRUE == mIThingSmartCamera.queryValueByDPCode(
            "ipc_collision_alert",
            Boolean::class.java
        ) else false
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val list = ArrayList<IDisplayableItem<*>>()
        // The locate value is SINGLE because this is the only row in the list.
        val switchItem = DelegateUtil.generateSwitchItem(
            id,
            getDescribe(context),
            NormaItem.LOCATE.SINGLE,
            currentValue
        )
        list.add(switchItem)
        return list
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // The status is published whatever the operation type is, since type is never checked.
        mIThingSmartCamera.publishDP(
            "ipc_collision_alert",
            status,
            object : IPublishDpsCallback {
                // On success two messages are sent, always in this order: 1115, then 1203.
                override fun onPublishDpsSuccess() {
                    handler.sendEmptyMessage(1115)
                    handler.sendEmptyMessage(1203)
                }

                // The error code and message are dropped; only message 1116 reaches the handler.
                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    handler.sendEmptyMessage(1116)
                }
            })
    }

    override fun isSupport(): Boolean {
        // A null device manager reports unsupported without any query.
        return null != mIThingSmartCamera && mIThingSmartCamera.querySupportByDPCode(
            "ipc_collision_alert"
        )
    }
}
