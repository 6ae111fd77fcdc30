/*
 * Offers a single-choice setting for the camera's "recording_time" data point, with one check row
 * per value in the device's enum schema range and values 1, 2 and 3 mapped to the 1, 2 and 3
 * minute labels. Each row id is the function id followed by the raw value, and onOperate strips
 * that prefix off again to get the value to publish. The checked row is the one whose value text
 * equals the current data point value, read as a String.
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

class FuncSingleRecordingTime(iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {

    override fun getId(): String = "FuncSingleRecordingTime"

    override fun getNameResId(): Int = 0

    override fun getDescribe(context: Context): String = context.getString(R.string.ipc_single_recording_time)

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("recording_time") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val strings = ArrayList<String>()
        strings.add(context.getString(R.string.ipc_time_1_minute))
        strings.add(context.getString(R.string.ipc_time_2_minutes))
        strings.add(context.getString(R.string.ipc_time_3_minutes))

        val items = ArrayList<IDisplayableItem<*>>()
        items.add(SpaceItem())
        val enumSchemaBean = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "recording_time", EnumSchemaExBean::class.java
        )
        // Without a schema or range, the list holds only the leading spacer.
        val enumRange = enumSchemaBean?.range ?: return items

        // Each range value is a 1-based index into the minute labels
        for (time in enumRange) {
            // For example, range value 2 gives position "2", label index 1 (the 2 minutes label)
            // and row id "FuncSingleRecordingTime2".
            val position = time.toString()
            // A value that is not an integer makes toInt throw; it is caught and that value gets
            // no row.
            try {
                // Values outside 1..3 are skipped, so a range value of 4 maps to index 3 and shows
                // nothing.
                if (position.toInt() - 1 in strings.indices) {
                    items.add(
                        DelegateUtil.generateCheckItem(
                            id + position,
                            strings[position.toInt() - 1],
                            NormaItem.LOCATE.MIDDLE,
                            position == currentValue
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return items
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // Takes everything after the function id, so "FuncSingleRecordingTime2" publishes "2" as a
        // string.
        val value = id.substring(this.id.length, id.length)
        mIThingSmartCamera?.publishDP(
            "recording_time",
            value,
            genCommonCallBack(handler)
        )
    }

    /**
     * The check state compares text exactly, so a current value of "2" marks only the row built
     * from range value 2.
     */
    override fun getCurrentValue(): String? = mIThingSmartCamera?.queryValueByDPCode(
        "recording_time", String::class.java
    )
}
