/*
 * Provides the loop recording switch row. The row is shown only when the camera supports
 * record_loop and, if record_switch is also supported, recording is currently on. Toggling the row
 * publishes the new state to the record_loop dp and passes the result to a callback built around
 * the caller's handler. The switch position is read from record_loop when the row is built.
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

class FuncSDCardRecordLoopSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return "FuncSDCardRecordLoopSwitch";
    }

    override fun isSupport(): Boolean {
        var isSupportRecordLoop = mIThingSmartCamera?.querySupportByDPCode("record_loop") == true
        // When record_switch is not supported at all, record_loop support alone decides, so a
        // device without a recording switch can still show loop recording.
        var hasSetRecordSwitch = mIThingSmartCamera?.querySupportByDPCode("record_switch") == true
        // Loop recording is only offered while recording is switched on
        if (hasSetRecordSwitch) {
            var recordSwitchStatus = mIThingSmartCamera?.queryValueByDPCode(
                "record_switch",
                Boolean::class.java
            ) == true

            isSupportRecordLoop = recordSwitchStatus && isSupportRecordLoop
        }

        return isSupportRecordLoop
    }

    override fun getNameResId(): Int {
        // No name resource is given; the switch label comes from getDescribe.
        return 0
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler) {

        mIThingSmartCamera.publishDP(
            "record_loop",
            status,
            RecordLoopCallback(handler)
        )

    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {

        val list = mutableListOf<IDisplayableItem<*>>()

        list.add(
            DelegateUtil.generateSwitchItem(
                id, getDescribe(context),
                NormaItem.LOCATE.SINGLE, mIThingSmartCamera.queryValueByDPCode("record_loop",Boolean::class.java) == true
            )
        )

        return list
    }

    override fun getDescribe(context: Context): String {

        return context.getString(R.string.ipc_settings_sd_record_loop)

    }
}
