/*
 * Offers the collision_sensitive data point as a list of checkable levels and writes the chosen
 * one back to the device. getDisplayableItemClassType reads the allowed values from the point's
 * enum schema and turns each value into a low, mid or high row. It checks the row whose value
 * equals the current value. Each row id is this function's id with the raw value appended, and
 * onOperate cuts that prefix off again to learn which value to publish, so both methods must keep
 * the same id scheme.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncCollisionSensitiveCheck(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_alarm_sensitivity)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val statuses = arrayListOf(
            context.getString(R.string.ipc_settings_status_low),
            context.getString(R.string.ipc_settings_status_mid),
            context.getString(R.string.ipc_settings_status_high)
        )
        val items = ArrayList<IDisplayableItem<*>>()
        // The spacer is added first, so a null or empty range still yields a one-element list.
        items.add(SpaceItem())
        val bean = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "collision_sensitive",
            EnumSchemaExBean::class.java
        )
        val range = bean?.range
        return if (range == null) {
            items
        } else {
            for (s in range) {
                val rate = s.toString()
                try {
                    val size = statuses.size
                    // range values are 1-based levels: 1 = low, 2 = mid, 3 = high
                    val index = rate.toInt() - 1
                    // Values outside 1..3 have no label and are skipped; for example 4 gives index
                    // 3, which equals the size 3. A non-numeric value makes toInt throw, and the
                    // catch logs it before moving on to the next value.
                    if (index < 0 || index >= size) {
                        continue
                    }
                    val check: CheckItem = DelegateUtil.generateCheckItem(
                        id + rate, statuses[index], NormaItem.LOCATE.MIDDLE,
                        rate == currentValue
                    )
                    items.add(check)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            items
        }
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // The incoming id must start with this function's id; for example
        // FuncCollisionSensitiveCheck2 leaves 2, which is the value published.
        val nId = id.substring(this.id.length, id.length)
        // 更新设置给固件的值
        mIThingSmartCamera?.publishDP(
            "collision_sensitive",
            nId,
            PublishDpsCallback(handler)
        )
    }

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode("collision_sensitive", String::class.java)
    }

    override fun getId(): String {
        return "FuncCollisionSensitiveCheck"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("collision_sensitive") == true
    }
}
