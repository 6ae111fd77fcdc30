/*
 * Builds the list of selectable recording durations from the ipc_recording_time enum dp, in the
 * same steps as the alarm interval list. The schema range gives the values, rangeMap converts
 * known ones to seconds, and the current dp value marks the checked option. A title row from the
 * name resource comes first.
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

class FuncSelectRecordingTime(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {
    companion object {

        /**
         * Also used as the prefix of each option's item id; for example, value 7 gives
         * FuncSelectRecordingTime7.
         */
        const val ID = "FuncSelectRecordingTime"

        // Enum dp value to recording duration in seconds
        val rangeMap = mapOf(
            "7" to "10",
            "0" to "15",
            "1" to "20",
            "2" to "30",
            "3" to "45",
            "4" to "60",
            "5" to "90",
            "6" to "120"
        )
    }


    override fun getId(): String {
        return ID;
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("ipc_recording_time") == true
    }

    override fun getNameResId(): Int {
        return R.string.ipc_recording_duration_set
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler) {
        TextUtils.equals(id, ID)
    }

    override fun getCurrentValue(): Any? {
        // Read as a String so it can be compared as text against each schema range entry.
        return mIThingSmartCamera?.queryValueByDPCode("ipc_recording_time", String().javaClass)
    }

    override fun getDescribe(context: Context): String? {
        return context.getString(nameResId)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>>? {
        var list = mutableListOf<IDisplayableItem<*>>()

        // With no current value, nothing is shown, not even the title.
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
                "ipc_recording_time",
                EnumSchemaExBean::class.java
            )

            // If the schema is missing, only the title row is returned.
            val rangeList = enumSchemaExBean?.range ?: return list

            val checkList = mutableListOf<CheckItem>()
            for (value in rangeList) {
                // Values the map does not know are dropped rather than shown raw.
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
                // A numeric sort matters here because enum 7 maps to 10 seconds, the shortest
                // option. For example, range [0,7,2] gives 15, 10, 30, which sort to 10, 15, 30.
                checkList.sortBy { it.title.toInt() }
            }

            checkList.forEach { item ->
                item.title = String.format("%ss", item.title)
            }

            list.addAll(checkList)

        } catch (e: Exception) {
            // On any exception, the trace is printed and whatever was added so far is returned.
            e.printStackTrace()
        }

        return list
    }


}
