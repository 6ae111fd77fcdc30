/*
 * Shows one clickable recording-method row when the device supports the ipc_parking_select data
 * point. It displays no current value and changes nothing on the device. A click only posts
 * message 1687 to the caller's handler, leaving any follow-up to whoever handles that message.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncParkingSelect(iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("ipc_parking_select") == true
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        list.add(
            DelegateUtil.generateCheckClickItem(
                id,
                getDescribe(context),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
        )
        return list
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Non-click operation types are ignored, and a null handler drops the click without
        // notice.
        if(type == ICameraFunc.OPERATE_TYPE.CLICK){
            handler?.sendEmptyMessage(1687)
        }
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        // Uses the same label string as the recording-mode list, and returns an empty string when
        // there is no context.
        return context?.getString(R.string.ipc_recording_method) ?: ""
    }

    companion object{
        const val TAG = "FuncParkingSelect"
    }

    override fun getId(): String {
        return TAG
    }
}
