/*
 * Shows one switch for the "ipc_doorbell_message" DP and publishes the user's new state to the
 * device. getDisplayableItemClassType reads the DP as a Boolean and flags the item when the DP is
 * unsynchronized. onOperate sends the state it is given, and its callback messages the handler
 * with 1678 on both success and failure, adding a toast in some cases.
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

class FuncMsgNotificationSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager?) :

    DpFunc(iThingSmartCamera) {
    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_notification)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val items = mutableListOf<IDisplayableItem<*>>()
        // The switch is drawn off whenever the manager is null or holds no value for the DP,
        // because the elvis operator falls back to false.
        items.add(
            DelegateUtil.generateSwitchItem(
                id,
                getDescribe(context),
                NormaItem.LOCATE.SINGLE,
                mIThingSmartCamera?.queryValueByDPCode(
                    "ipc_doorbell_message",
                    Boolean::class.java
                ) ?: false
            ).apply {
                // The flag is set on the built item, so it shows the sync state at the moment the
                // list is made.
                notSynchronized =
                    mIThingSmartCamera?.isNotDPSynchronized("ipc_doorbell_message") == true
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
        // Publishes the new switch state as given; the UI refreshes through the handler message
        // on success and on failure.
        mIThingSmartCamera?.publishDP(
            "ipc_doorbell_message", status, object : IPublishDpsCallback {
                // The handler is messaged before the sync check, so a refresh and the reminder
                // toast can both happen after one publish.
                override fun onPublishDpsSuccess() {
                    handler?.sendEmptyMessage(1678)
                    if (mIThingSmartCamera?.isNotDPSynchronized("ipc_doorbell_message") == true) {
                        CameraToastUtil.showToast(
                            AppUtils.getContext(), AppUtils.getContext().resources.getString(
                                R.string.ipc_wake_up_reminder
                            )
                        )
                    }
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    // Only a non-null errorMsg is shown, and errorCode is ignored.
                    errorMsg?.let { CameraToastUtil.showToast(AppUtils.getContext(), it) }
                    handler?.sendEmptyMessage(1678)
                }
            }
        )
    }

    override fun getCurrentValue(): Any {
        // This is the same read as in the item builder, returning false for a null manager or a
        // missing value.
        return mIThingSmartCamera?.queryValueByDPCode("ipc_doorbell_message", Boolean::class.java)
            ?: false
    }

    override fun getId(): String {
        return "FuncMsgNotificationSwitch"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        // Support is reported only when the manager exists and answers true.
        return mIThingSmartCamera?.querySupportByDPCode("ipc_doorbell_message") == true
    }
}
