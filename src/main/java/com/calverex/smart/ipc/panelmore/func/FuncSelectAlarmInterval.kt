/*
 * Builds the list of selectable PIR alarm intervals from the pir_alarm_interval enum dp. The
 * device schema supplies which enum values exist. rangeMap turns each known value into seconds,
 * and the current dp value decides which option is checked. The list starts with a title row built
 * from the name resource.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncSelectAlarmInterval(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    companion object {

        /**
         * Also used as the prefix of each option's item id; for example, value 4 gives
         * FuncSelectAlarmInterval4.
         */
        const val ID = "FuncSelectAlarmInterval"

        // Enum dp value to interval in seconds
        val rangeMap = mapOf(
            "0" to "0",
            "4" to "5",
            "1" to "10",
            "2" to "30",
            "3" to "60"
        )
    }


    override fun getId(): String {
        return ID;
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("pir_alarm_interval") == true
    }

    override fun getNameResId(): Int {
        return R.string.ipc_settings_alarm_interval
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler) {

    }

    override fun getCurrentValue(): Any? {
        // The value is read as a String, because it is compared as text with the schema's range
        // entries.
        return mIThingSmartCamera?.queryValueByDPCode("pir_alarm_interval", String().javaClass)
    }

    override fun getDescribe(context: Context): String? {
        return context.getString(nameResId)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>>? {
        var list = mutableListOf<IDisplayableItem<*>>()

        // With no current value, the list is empty, so neither the title nor any option appears.
        if (currentValue == null || TextUtils.equals("", "$currentValue")) {
            return list
        }

        try {
            list.add(
                DelegateUtil.generateTitleItem(
                    id,
                    getDescribe(context),
                )
            )

            val enumSchemaExBean = mIThingSmartCamera?.querySchemaPropertyByDPCode(
                "pir_alarm_interval",
                EnumSchemaExBean::class.java
            )

            // Without a schema, only the title row is returned.
            val rangeList = enumSchemaExBean?.range ?: return list

            val checkList = mutableListOf<CheckItem>()
            for (value in rangeList) {
                // Enum values missing from rangeMap are skipped, so unknown device values never
                // become rows.
                if (rangeMap.containsKey(value)) {
                    checkList.add(
                        DelegateUtil.generateCheckItem(
                            id + value,
                            rangeMap.get(value),
                            NormaItem.LOCATE.MIDDLE, TextUtils.equals(
                                value,
                                "$currentValue"
                            )
                        )
                    )
                }
            }

            if (checkList.size > 1) {
                // Sorting is numeric on the seconds title, not on enum order. For example, range
                // [0,1,4] gives titles 0, 10, 5, which sort to 0, 5, 10.
                checkList.sortBy { it.title.toInt() }
            }

            checkList.forEach { item ->
                item.title = String.format("%ss", item.title)
            }

            list.addAll(checkList)

        }catch (e: Exception){
            // Any exception is printed and the items built so far are returned.
            e.printStackTrace()
        }

        return list
    }


}
