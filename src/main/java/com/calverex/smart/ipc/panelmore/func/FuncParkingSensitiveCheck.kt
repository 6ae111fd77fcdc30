/*
 * Builds the list of sensitivity choices for the "parking_sensitive" data point and publishes the
 * one the user picks. The choices come from the data point's enum schema range and are mapped to
 * low, mid and high labels. The entry equal to the currently reported value is checked. Each row
 * id is the class id with the raw value appended, and onOperate strips that prefix to recover the
 * value to send, reporting the result to the caller's handler as message numbers.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncParkingSensitiveCheck(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {

    override fun getId(): String {
        return "FuncParkingSensitiveCheck"
    }

    /**
     * Yields null when there is no device manager, so no choice row can match it and none is
     * checked.
     */
    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.run {
            queryValueByDPCode(
                "parking_sensitive", String::class.java
            )
        }
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.parking_collision_event_sensitivity)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val desc = mutableListOf<String>(
            context.getString(R.string.ipc_settings_status_low),
            context.getString(R.string.ipc_settings_status_mid),
            context.getString(R.string.ipc_settings_status_high)
        )
        val itemList = mutableListOf<IDisplayableItem<*>>()
        // A spacer always leads the list, so even an early return yields one item.
        itemList.add(SpaceItem())
        // Without a device manager or an enum schema, the method returns early with only the
        // spacer.
        val range = mIThingSmartCamera?.run {
            querySchemaPropertyByDPCode(
                "parking_sensitive", EnumSchemaExBean::class.java
            )
        }?.range ?: return itemList

        range.forEach {
            val dp = "$it"
            try {
                // range values are 1-based indexes into desc
                val realDp = it.toInt() - 1
                // Example: range ["1","2","3"] gives low, mid and high rows. An entry "4" maps to
                // index 3, falls outside desc and is skipped. A non-numeric entry throws on toInt
                // and is only logged.
                if (realDp in 0..(desc.size - 1)) {
                    // getCurrentValue is queried again for each entry, and a row is checked when
                    // its raw text equals it, such as "2" against a reported "2".
                    itemList.add(
                        DelegateUtil.generateCheckItem(
                            getId() + dp, desc[it.toInt() - 1], NormaItem.LOCATE.MIDDLE, dp == getCurrentValue()
                        )
                    )
                } else return@forEach
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return itemList
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("parking_sensitive") ?: false
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Drops the id prefix to recover the raw value, so "FuncParkingSensitiveCheck2" becomes
        // "2" and is published as a string; type and status are unused.
        val data = id.substring(getId().length, id.length)
        mIThingSmartCamera?.run {
            publishDP(
                "parking_sensitive", data, object : IPublishDpsCallback {
                    override fun onPublishDpsSuccess() {
                        // On success 1115 is sent and then 1203; a failure sends only 1116.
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
}
