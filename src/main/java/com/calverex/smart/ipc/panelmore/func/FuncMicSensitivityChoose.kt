/*
 * Builds one check row for each MicSensitivityMode value and publishes the one the user picks to
 * the camera's DP_MIC_SENSITIVITY point. Each row's id is this func's id followed by the mode's
 * dpValue, and onOperate cuts that prefix off again to get the value to publish, so the id format
 * in getDisplayableItemClassType and the substring in onOperate must stay matched.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.mode.MicSensitivityMode
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * The microphone sensitivity page's rows: low, medium and high (named as FuncVoiceMicSensitivity names them), the
 * camera's ticked; a ticked one is published (1101 taken, 1102 refused).
 */
class FuncMicSensitivityChoose(camera: IThingMqttCameraDeviceManager?) : DpFunc(camera) {

    override fun getId(): String = "FuncMicSensitivityChoose"

    override fun getNameResId(): Int = R.string.ipc_settings_device_mic_sensitivity

    /**
     * The description is the row's own name; with no context it is null.
     */
    override fun getDescribe(context: Context?): String? = context?.getString(nameResId)

    override fun getCurrentValue(): Any? = mIThingSmartCamera?.micSensitivityValue

    /**
     * A null device manager counts as no support.
     */
    override fun isSupport(): Boolean = mIThingSmartCamera?.isSupportMicSensitivity == true

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> =
        MicSensitivityMode.values().mapTo(mutableListOf()) { mode ->
            val name = when (mode) {
                MicSensitivityMode.LOW -> R.string.ipc_settings_status_low
                MicSensitivityMode.MIDDLE -> R.string.ipc_settings_status_mid
                MicSensitivityMode.HIGH -> R.string.ipc_settings_status_high
            }
            // A row is ticked when its dpValue equals the camera's current value, so with distinct
            // dpValues at most one is ticked, and with an unknown or null value none is.
            DelegateUtil.generateCheckItem(id + mode.dpValue, context.getString(name), NormaItem.LOCATE.MIDDLE, mode.dpValue == currentValue)
        }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // status is not read: whatever follows the "FuncMicSensitivityChoose" prefix in the id is
        // published as the value, just as it stands.
        mIThingSmartCamera?.publishDP(MqttIPCCameraDeviceManager.DP_MIC_SENSITIVITY, id.substring(getId().length), object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler?.sendEmptyMessage(1101)
            }

            override fun onPublishDpsFail(code: String?, msg: String?) {
                handler?.sendEmptyMessage(1102)
            }
        })
    }
}
