package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * The recording timers row (the cloud's timers of the camera's record_switch): shown while the cloud offers timers
 * for the camera (set by the page once the cloud answers) and the camera has the switch; a click sends msgClick.
 */
class FuncRecordAlarmTimer(msgClick: Int,
                           private val mThingCamera: IThingMqttCameraDeviceManager?,
                           private var mSupport: Boolean) : DevFunc(msgClick) {

    fun setSupport(support: Boolean) {
        mSupport = support
    }

    override fun getId(): String {
        return "FuncRecordAlarmTimer"
    }

    override fun isSupport(): Boolean {
        return mSupport && mThingCamera?.querySupportByDPCode("record_switch") == true
    }

    override fun getNameResId(): Int {
        return R.string.ipc_record_alarm_timer
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        return mutableListOf(
            DelegateUtil.generateCheckClickItem(
                id, context.getString(nameResId), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            )
        )
    }

    override fun dynamicTypeName(): String {
        return "camerasetting_record_alarm_timer"
    }
}
