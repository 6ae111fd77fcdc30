/*
 * Shows an on/off switch for the "ipc_alarm_vehicle" data point, offered only when the device
 * supports it and motion detection is on. Toggling publishes the switch state directly, and the
 * row's checked state is read back from the same data point.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncVehicleDetection(
    val pushSuccessAction: Int,
    val pushFailAction: Int,
    iThingSmartCamera: IThingMqttCameraDeviceManager
) : DpFunc(iThingSmartCamera) {

    override fun getId(): String = "FuncVehicleDetection"

    override fun getNameResId(): Int = R.string.ipc_settings_vehicle_detection

    override fun getDescribe(context: Context?): String{
        return ""
    }

    override fun isSupport(): Boolean {
        // All three checks must hold, and a missing "motion_switch" value counts as off, so the
        // row is hidden.
        val canDisplay = mIThingSmartCamera != null &&
                mIThingSmartCamera.querySupportByDPCode("ipc_alarm_vehicle") &&
                mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean::class.java) == true
        return canDisplay
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // The row id is ignored; only the new switch state is sent.
        mIThingSmartCamera?.publishDP("ipc_alarm_vehicle", status, genCommonCallBack(handler))
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<*>> {
        // A null or non-true value shows the switch as off.
        val open = mIThingSmartCamera.queryValueByDPCode("ipc_alarm_vehicle", Boolean::class.java) == true

        val list = mutableListOf<IDisplayableItem<*>>()
        // The row id is exactly the function id, so callers that match on equal ids reach this
        // function.
        list.add(DelegateUtil.generateSwitchItem(id, context!!.getString(nameResId), NormaItem.LOCATE.MIDDLE, open))
        return list
    }

}
