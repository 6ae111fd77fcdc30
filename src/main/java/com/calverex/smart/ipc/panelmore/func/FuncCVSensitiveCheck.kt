/*
 * Turns the "ipc_cv_sensitive" enum data point into a list of check rows, one per allowed value,
 * and publishes the one the user picks. getDisplayableItemClassType reads the schema range and the
 * current value from the device manager and labels values 1, 2 and 3 as low, mid and high. Each
 * row id is the class id with the raw value appended. onOperate strips that prefix to recover the
 * value and publishes it through a PublishDpsCallback built from the handler.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncCVSensitiveCheck(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return "FuncCVSensitiveCheck"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_movement_event_sensitivity)
    }

    override fun getCurrentValue(): String? {
        // Without a device manager the value is null, so no row is marked checked.
        if (null != mIThingSmartCamera) {
            return mIThingSmartCamera.queryValueByDPCode(
                "ipc_cv_sensitive",
                String::class.java
            )
        }
        return null
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val items: MutableList<IDisplayableItem<*>> = ArrayList()
        items.add(SpaceItem())
        val propertyCheckBean = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "ipc_cv_sensitive",
            EnumSchemaExBean::class.java
        )
        // With no manager, schema or range, only the leading spacer row is returned.
        val enumRange =
            propertyCheckBean?.range ?: return items
        val arr = arrayListOf(
            context.getString(R.string.ipc_settings_status_low), context.getString(
                R.string.ipc_settings_status_mid
            ), context.getString(R.string.ipc_settings_status_high)
        )
        for (key in enumRange) {
            // The raw value is used twice: as the id suffix and for comparing with the device's
            // current value.
            val `val` = key.toString()
            // toInt throws for a non-numeric value. The catch logs it and skips only that entry.
            try {
                // Range values are 1-based positions in the level names
                val index = key.toInt() - 1
                // Values outside 1..3 are dropped. For example, "2" gives index 1, the mid label,
                // while "4" gives index 3 and is skipped.
                if (index in 0 until arr.size) {
                    // A row is checked when its raw value equals the current value, for example
                    // "2" == "2". The current value is read again for every row.
                    val normaItem = DelegateUtil.generateCheckItem(
                        this.id + `val`,
                        arr[index],
                        NormaItem.LOCATE.MIDDLE,
                        `val` == currentValue
                    )
                    items.add(normaItem)
                }
            } catch (e: Exception) {
                e.printStackTrace()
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
        // For example, "FuncCVSensitiveCheck2" yields "2", which is published as the new value.
        // The type and status arguments are not used.
        val dp =
            id.substring(this.id.length, id.length)
        mIThingSmartCamera?.publishDP(
            "ipc_cv_sensitive",
            dp,
            PublishDpsCallback(handler)
        )
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera.querySupportByDPCode("ipc_cv_sensitive")
    }
}
