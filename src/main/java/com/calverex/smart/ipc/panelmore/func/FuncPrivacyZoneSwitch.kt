/*
 * Shows the "ipc_privacy_zone" boolean data point as a single switch and publishes the new state
 * when the user toggles it. Support comes from the device's support flag for the data point, while
 * the switch state is read fresh each time the list is built. Turning the switch on also makes
 * FuncPrivacyPolygonSetting appear, because that row checks this same value. Publish outcomes
 * reach the caller as handler messages.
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
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * @desc 隐私区域开关
 */
class FuncPrivacyZoneSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {

    override fun getId(): String {
        return "FuncPrivacyZoneSwitch"
    }

    /**
     * The switch state is not taken from here; getDisplayableItemClassType reads the data point
     * directly.
     */
    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_monitor_privacy_zone) ?: ""
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>>? {
        val list = mutableListOf<IDisplayableItem<Any>>()
        // Only an explicit true turns the switch on; false, no value or no manager all show it
        // off.
        val isPrivacyZoneOn = mIThingSmartCamera?.queryValueByDPCode(
            "ipc_privacy_zone",
            Boolean::class.java
        ) == true
        list.add(
            DelegateUtil.generateSwitchItem(
                getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, isPrivacyZoneOn
            )
        )
        return list
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("ipc_privacy_zone")
            ?: false
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Publishes status regardless of id or type. Success posts 1115 and then 1203, failure
        // posts 1116, and each message is posted only if a handler was given.
        mIThingSmartCamera.publishDP(
            "ipc_privacy_zone",
            status,
            object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    handler?.sendEmptyMessage(1115)
                    handler?.sendEmptyMessage(1203)
                }

                override fun onPublishDpsFail(errCode: String?, errMsg: String?) {
                    handler?.sendEmptyMessage(1116)
                }
            }
        )
    }
}
