/*
 * Provides the SD card recording on/off switch row, which is supported when the camera reports the
 * record_switch dp. Toggling publishes the chosen state to record_switch, with a callback built
 * around the caller's handler. The row's state comes from the manager's SD card record switch
 * query.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncSDCardRecordSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return "FuncSDCardRecordSwitch";
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("record_switch") == true
    }

    override fun getNameResId(): Int {
        // No name resource is given; the label shown is the getDescribe string.
        return 0
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean, handler: Handler) {

        mIThingSmartCamera.publishDP(
            "record_switch",
            status,
            RecordSwitchCallback(handler)
        )

    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {

        val list = mutableListOf<IDisplayableItem<*>>()

        // A spacer goes before the switch, so this func returns two items: the space and a
        // single-position switch.
        list.add(SpaceItem())

        list.add(
            DelegateUtil.generateSwitchItem(
                id, getDescribe(context),
                NormaItem.LOCATE.SINGLE, mIThingSmartCamera.isSDCardRecordSwitch()
            )
        )

        return list
    }

    override fun getDescribe(context: Context): String {

        return context.getString(R.string.ipc_sdcard_record_switch)

    }
}
