/*
 * Shows one clickable cross-line detection row in the camera's more-settings panel, but only when
 * the device's data points allow it. isSupport decides whether the row is visible from the
 * device's data-point support and the motion_switch value. getDisplayableItemClassType builds the
 * row with the text from getDescribe. A click only posts message 1689 to the caller's handler and
 * changes no device state here.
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

class FuncOutOffBounds(iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {

    /**
     * Devices without ipc_alarm_ind but with motion_switch also need motion detection turned on:
     * with motion_switch false, the row stays hidden even when out_off_bounds is supported. Every
     * other device only needs out_off_bounds support.
     */
    override fun isSupport(): Boolean {
        val camera = mIThingSmartCamera ?:return false
        return if (!camera.querySupportByDPCode("ipc_alarm_ind")
                && camera.querySupportByDPCode("motion_switch")) {
            camera.queryValueByDPCode("motion_switch", Boolean::class.java) == true
                    && camera.querySupportByDPCode("out_off_bounds")
        } else {
            camera.querySupportByDPCode("out_off_bounds")
        }
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        return arrayListOf(
                DelegateUtil.generateCheckClickItem(
                        id,
                        getDescribe(context),
                        "",
                        NormaItem.LOCATE.MIDDLE,
                        CheckClickItem.CHECK_STATUS.NONE,
                        true
                )
        )
    }

    override fun onOperate(
            id: String?,
            type: ICameraFunc.OPERATE_TYPE?,
            status: Boolean,
            handler: Handler?
    ) {
        // Only clicks are forwarded, and other operation types are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1689)
        }
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_cross_line_detection_switch) ?: ""
    }

    companion object{

        const val TAG="FuncOutOffBounds"
    }

    override fun getId(): String {
        return TAG
    }
}
