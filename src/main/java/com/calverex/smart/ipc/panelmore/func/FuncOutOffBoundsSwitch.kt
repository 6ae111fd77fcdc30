/*
 * Renders one on/off switch for cross-line detection, backed by the out_off_bounds data point, and
 * writes the toggled value back to the device. The switch state is read from the device each time
 * getCurrentValue runs. onOperate publishes the new status and reports the result through the
 * caller's handler: 1115 then 1203 on success, or 1116 on failure.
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

class FuncOutOffBoundsSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("out_off_bounds") == true
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        return arrayListOf(
                DelegateUtil.generateSwitchItem(
                        id,
                        getDescribe(context),
                        NormaItem.LOCATE.SINGLE,
                        currentValue
                )
        )
    }
    /**
     * Every operation type is published, not only switch toggles, and the handler is typed
     * non-null because the callbacks call it directly.
     */
    override fun onOperate(
            id: String,
            type: ICameraFunc.OPERATE_TYPE,
            status: Boolean,
            handler: Handler
    ) {
        mIThingSmartCamera.publishDP(
                "out_off_bounds", status,
                object : IPublishDpsCallback {
                    // The two success messages are posted in this order, one right after the
                    // other.
                    override fun onPublishDpsSuccess() {
                        handler.sendEmptyMessage(1115)
                        handler.sendEmptyMessage(1203)
                    }

                    override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                        handler.sendEmptyMessage(1116)
                    }

                }
        )
    }

    override fun getNameResId(): Int {
        return 0
    }

    /**
     * A missing manager, or a value that is absent or null, reads as false, so the switch shows as
     * off.
     */
    override fun getCurrentValue(): Boolean {
        return mIThingSmartCamera?.queryValueByDPCode("out_off_bounds", Boolean::class.java) == true
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_cross_line_detection_switch)
    }

    override fun getId(): String {
        return "FuncOutOffBoundsSwitch"
    }

}
