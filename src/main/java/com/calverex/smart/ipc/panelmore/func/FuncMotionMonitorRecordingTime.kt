/*
 * Shows the ipc_recording_time data point as a clickable row, titled by a fixed string and
 * subtitled with the current recording length. isSupport picks the deciding points in the same
 * order as the alarm interval row: indicator first, then the motion switch state, then recording
 * time support alone. A click only posts a bare message to the handler given to onOperate, and
 * whoever receives it opens the selection.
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

class FuncMotionMonitorRecordingTime : DpFunc {

    constructor(iThingSmartCamera: IThingMqttCameraDeviceManager) : super(iThingSmartCamera)

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.let {
            when {
                // With the alarm indicator supported, or with neither the indicator nor
                // motion_switch supported, recording time support alone decides.
                it.querySupportByDPCode("ipc_alarm_ind") -> it.querySupportByDPCode("ipc_recording_time")
                // without the alarm indicator, the recording time only applies while motion detection is on
                !it.querySupportByDPCode("ipc_alarm_ind")&&it.querySupportByDPCode("motion_switch") -> {
                    // A null switch value counts as off, which hides the row.
                    val enable=it.queryValueByDPCode("motion_switch",Boolean::class.java)==true
                    enable&&it.querySupportByDPCode("ipc_recording_time")
                }
                else -> it.querySupportByDPCode("ipc_recording_time")
            }
        }?:let {
            // Without a camera the row is hidden.
            false
        }
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context:Context?): String {
        return context?.getString(R.string.ipc_recording_duration)?:""
    }

    override fun dynamicTypeName(): String {
        return "cameraSettingMonitor_monitorRecordingTimeItem"
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Other operation types and a null handler are ignored.
        if(type==ICameraFunc.OPERATE_TYPE.CLICK&&handler!=null)
            handler.sendEmptyMessage(1687)
    }

    override fun getId(): String {
        // The id is the TAG constant, so it matches the string the companion object exposes to
        // other code.
        return TAG
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context:Context?): MutableList<IDisplayableItem<Any>> {
        val data= mutableListOf<IDisplayableItem<Any>>()
        mIThingSmartCamera?.let {
            val durationValue= it.queryValueByDPCode("ipc_recording_time",String::class.java)
            // A null recording time produces no row and an empty list.
            durationValue?.let {time->
                val timeDescribe= if(FuncSelectRecordingTime.rangeMap.containsKey(time)){
                    "${FuncSelectRecordingTime.rangeMap[time]}s"
                }else{
                    ""
                }
                // The title is getDescribe's text, because getNameResId returns 0.
                val item: CheckClickItem = DelegateUtil.generateCheckClickItem(
                    id, getDescribe(context), timeDescribe, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
                )
                data.add(item)
            }
        }
        return data
    }

    companion object {
        const val TAG = "FuncMotionMonitorRecordingTime"
    }
}
