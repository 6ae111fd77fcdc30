/*
 * Presents the device's sensitivity setting, kept in the "doorbell_sensitivity" DP, as a group of
 * check items with one item per level that the device's enum schema allows.
 * getDisplayableItemClassType builds these items from the schema range and checks the one that
 * matches getCurrentValue. A tap reaches onOperate with that item's id, and onOperate publishes
 * the id's suffix as the new value. The publish callback then messages the caller's handler with
 * 1678 whether the publish succeeds or fails.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.camera.ui.R

class FuncMsgMotionDetectionCheck(iThingSmartCamera: IThingMqttCameraDeviceManager?) :

    DpFunc(iThingSmartCamera) {


    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_motion_settings)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        // Only the values "1", "2" and "3" have labels, so any other value in the schema range
        // produces no item.
        val status = mapOf(
            "1" to context.getString(R.string.ipc_settings_status_low),
            "2" to context.getString(R.string.ipc_settings_status_mid),
            "3" to context.getString(R.string.ipc_settings_status_high)
        )
        val items = mutableListOf<IDisplayableItem<*>>()
        // The spacer is added first. If the manager is null or the schema has no range, the early
        // return below yields a list holding only this spacer.
        items.add(SpaceItem())
        val range =
            mIThingSmartCamera?.querySchemaPropertyByDPCode(
                "doorbell_sensitivity",
                EnumSchemaExBean::class.java
            )?.range
                ?: return items
        // Example: a range of ["1","2","3"] with current value "2" gives the ids
        // FuncCollisionSensitiveCheck1, FuncCollisionSensitiveCheck2 and
        // FuncCollisionSensitiveCheck3, and only the one ending in 2 is checked.
        range.forEach {
            status[it]?.let { desc ->
                items.add(
                    DelegateUtil.generateCheckItem(
                        id + it,
                        desc,
                        NormaItem.LOCATE.MIDDLE,
                        it == currentValue
                    ).apply {
                        // Only the checked item gets the unsynchronized flag, and the unchecked
                        // items keep their default.
                        if (it == currentValue) {
                            notSynchronized =
                                mIThingSmartCamera?.isNotDPSynchronized("doorbell_sensitivity") == true
                        }
                    }
                )
            }

        }
        return items
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // The item id is this function's id followed by the selected sensitivity value
        val data: String = id.substring(this.id.length, id.length)
        // Example: for the id "FuncCollisionSensitiveCheck3", the 27-character prefix is cut off,
        // which leaves "3". That value is published as a String, not as a number.
        mIThingSmartCamera?.publishDP(
            "doorbell_sensitivity",
            data,
            object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    // Message 1678 asks the handler's owner to refresh the list; it is sent on
                    // success and on failure.
                    handler?.sendEmptyMessage(1678)
                    // The wake-up reminder is shown only when the DP still reads as unsynchronized
                    // after a successful publish.
                    if (mIThingSmartCamera?.isNotDPSynchronized("doorbell_sensitivity") == true) {
                        CameraToastUtil.showToast(
                            AppUtils.getContext(), AppUtils.getContext().resources.getString(
                                R.string.ipc_wake_up_reminder
                            )
                        )
                    }
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    // errorCode is not used. A null errorMsg shows no toast, but the handler is
                    // still messaged.
                    errorMsg?.let { CameraToastUtil.showToast(AppUtils.getContext(), it) }
                    handler?.sendEmptyMessage(1678)
                }


            })
    }

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode(
            "doorbell_sensitivity",
            String::class.java
        )
    }

    override fun getId(): String {
        // Every item id begins with this id, and onOperate uses its length to slice the value off
        // the tapped item's id.
        return "FuncCollisionSensitiveCheck"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
       // A null manager or a null answer counts as unsupported.
       return mIThingSmartCamera?.querySupportByDPCode("doorbell_sensitivity") == true
    }
}
