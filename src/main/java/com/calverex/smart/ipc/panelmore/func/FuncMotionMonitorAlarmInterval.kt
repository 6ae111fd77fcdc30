/*
 * Shows the pir_alarm_interval data point as a clickable row, titled by a fixed string and
 * subtitled with the current interval. isSupport decides whether the row is offered, based on
 * which related points the camera supports and, in one case, on whether motion detection is
 * switched on. onOperate only posts a bare message to the caller's handler, so picking a new
 * interval happens wherever that message is received.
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

class FuncMotionMonitorAlarmInterval : DpFunc {

    constructor(iThingSmartCamera: IThingMqttCameraDeviceManager) : super(iThingSmartCamera)

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.let {
            when {
                // When the alarm indicator point is supported, interval support alone counts. The
                // same holds when neither the indicator nor motion_switch is supported.
                it.querySupportByDPCode("ipc_alarm_ind") -> it.querySupportByDPCode("pir_alarm_interval")
                // without the alarm indicator, the interval only applies while motion detection is on
                !it.querySupportByDPCode("ipc_alarm_ind")&&it.querySupportByDPCode("motion_switch") -> {
                    // A null switch value counts as off.
                    val enable=it.queryValueByDPCode("motion_switch",Boolean::class.java)==true
                    enable&&it.querySupportByDPCode("pir_alarm_interval")
                }
                else -> it.querySupportByDPCode("pir_alarm_interval")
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
        return context?.getString(R.string.ipc_alarm_interval_set)?:""
    }

    override fun dynamicTypeName(): String {
        return "cameraSettingMonitor_monitorAlarmIntervalItem"
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Only clicks that come with a handler do anything; other operation types and a null
        // handler are ignored.
        if(type==ICameraFunc.OPERATE_TYPE.CLICK&&handler!=null)
            handler.sendEmptyMessage(1688)
    }

    override fun getId(): String {
        return "FuncMotionMonitorAlarmInterval"
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context:Context?): MutableList<IDisplayableItem<Any>> {
        val data= mutableListOf<IDisplayableItem<Any>>()
        mIThingSmartCamera?.let {
            val durationValue= it.queryValueByDPCode("pir_alarm_interval",String::class.java)
            // A null interval value produces no row, so the list comes back empty.
            durationValue?.let {seconds->
                val secondsDescribe= if(FuncSelectAlarmInterval.rangeMap.containsKey(seconds)){
                    "${FuncSelectAlarmInterval.rangeMap[seconds]}s"
                }else{
                    ""
                }
                // The title is getDescribe's text, since getNameResId returns 0. A value missing
                // from FuncSelectAlarmInterval.rangeMap still yields a row, only with an empty
                // subtitle.
                val item: CheckClickItem = DelegateUtil.generateCheckClickItem(
                    id, getDescribe(context), secondsDescribe, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
                )
                data.add(item)
            }
        }
        return data
    }
}
