/*
 * Controls the "doorbell_pir_switch" DP through a single switch item. The item's state comes from
 * getCurrentValue, which reads the DP as a Boolean and returns false when there is nothing to
 * read. onOperate publishes the tapped state, and its callback messages the handler with 1678 on
 * both outcomes. On success it also shows a wake-up reminder toast if the DP is still
 * unsynchronized.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.camera.ui.R

class FuncMsgPirSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :

    DpFunc(iThingSmartCamera) {

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_pir_switch)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val items = mutableListOf<IDisplayableItem<*>>()
        // Comparing with true turns the Any result into a Boolean, so any value that is not
        // exactly true draws the switch off.
        items.add(
            DelegateUtil.generateSwitchItem(
                id,
                getDescribe(context),
                NormaItem.LOCATE.SINGLE,
                currentValue == true
            ).apply {
                // The item is marked unsynchronized when the manager reports the DP as not yet
                // synchronized.
                notSynchronized =
                    mIThingSmartCamera?.isNotDPSynchronized("doorbell_pir_switch") == true
            }
        )
        return items
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler?
    ) {
        // The switch state is sent unchanged; a failed publish also sends 1678, so the list shows
        // the device's value again.
        mIThingSmartCamera?.publishDP(
            "doorbell_pir_switch", status, object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    handler?.sendEmptyMessage(1678)
                    // The reminder depends on the sync state read right after success, not on the
                    // value that was sent.
                    if (mIThingSmartCamera?.isNotDPSynchronized("doorbell_pir_switch") == true) {
                        CameraToastUtil.showToast(
                            AppUtils.getContext(), AppUtils.getContext().resources.getString(
                                R.string.ipc_wake_up_reminder
                            )
                        )
                    }
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    // Shows the error text only when it is present. The refresh message is sent
                    // regardless.
                    errorMsg?.let { CameraToastUtil.showToast(AppUtils.getContext(), it) }
                    handler?.sendEmptyMessage(1678)
                }
            }
        )
    }

    override fun getCurrentValue(): Any {
        // Returns false when the manager is null or has no value for the DP.
        return mIThingSmartCamera?.queryValueByDPCode(
            "doorbell_pir_switch",
            Boolean::class.java
        ) ?: false
    }

    override fun getId(): String {
        return "FuncMsgPirSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        // A null manager counts as unsupported.
        return  mIThingSmartCamera?.querySupportByDPCode("doorbell_pir_switch") == true
    }
}
