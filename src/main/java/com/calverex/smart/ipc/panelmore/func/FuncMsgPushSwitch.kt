/*
 * Switches the "ipc_doorbell_push" DP from a single switch item. The item reads the DP directly as
 * a Boolean instead of going through getCurrentValue, and marks itself unsynchronized when the
 * manager says so. onOperate publishes the new state. Its callback sends 1678 to the handler
 * whether the publish succeeds or fails, and shows either the wake-up reminder or the error text
 * as a toast.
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

class FuncMsgPushSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :

    DpFunc(iThingSmartCamera) {
    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_bell_push)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val items = mutableListOf<IDisplayableItem<*>>()
        // A null manager or a missing value shows the switch as off.
        items.add(
            DelegateUtil.generateSwitchItem(
                id,
                getDescribe(context),
                NormaItem.LOCATE.SINGLE,
                mIThingSmartCamera?.queryValueByDPCode("ipc_doorbell_push", Boolean::class.java)
                    ?: false
            ).apply {
                notSynchronized =
                    mIThingSmartCamera?.isNotDPSynchronized("ipc_doorbell_push") == true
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
        // Publishes the toggled state; success and failure both send the refresh message.
        mIThingSmartCamera?.publishDP(
            "ipc_doorbell_push", status, object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    handler?.sendEmptyMessage(1678)
                    // The reminder appears only if the DP is still unsynchronized after the
                    // publish succeeds.
                    if (mIThingSmartCamera?.isNotDPSynchronized("ipc_doorbell_push") == true) {
                        CameraToastUtil.showToast(
                            AppUtils.getContext(), AppUtils.getContext().resources.getString(
                                R.string.ipc_wake_up_reminder
                            )
                        )
                    }
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    // errorCode is ignored, and a null errorMsg shows nothing, but the handler is
                    // still messaged.
                    errorMsg?.let { CameraToastUtil.showToast(AppUtils.getContext(), it) }
                    handler?.sendEmptyMessage(1678)
                }
            }
        )
    }

    override fun getCurrentValue(): Any {
        // The switch item does not read this value, because its state comes from the direct DP
        // query in getDisplayableItemClassType.
        return ""
    }

    override fun getId(): String {
        return "FuncMsgPushSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        // Support needs a non-null manager that answers true for the DP.
        return mIThingSmartCamera?.querySupportByDPCode("ipc_doorbell_push") == true
    }


}
