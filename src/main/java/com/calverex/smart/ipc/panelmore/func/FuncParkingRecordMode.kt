/*
 * Lists the parking recording modes the device allows as check rows and publishes the chosen one
 * to the ipc_parking_select data point. getDisplayableItemClassType reads the enum range from the
 * data-point schema and maps each numeric value to a localized label. It marks the row whose value
 * equals getCurrentValue. onOperate recovers that value from the clicked row's id and publishes
 * it, posting 1115 then 1203 on success or 1116 on failure.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncParkingRecordMode(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {

    override fun isSupport(): Boolean {
        return mIThingSmartCamera.querySupportByDPCode("ipc_parking_select")
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        //收集所有item项
        val list = mutableListOf<IDisplayableItem<*>>()
        //收集CheckItem项
        val checkItemList = mutableListOf<String>(
            context.getString(R.string.ipc_collision_video),
            context.getString(R.string.ipc_collision_motion_detection_video),
            context.getString(R.string.ipc_time_lapse_video)
        )
        // The spacer is added first, so a missing schema or range yields a list holding only the
        // spacer.
        list.add(SpaceItem())
        //DP获取range
        val enumSchemaBean = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "ipc_parking_select",
            EnumSchemaExBean::class.java
        )?.range ?: return list
        //遍历range生成CheckItem
        for (range in enumSchemaBean) {
            val value = range.toString()
            try {
                // Values outside 1..3, such as 0 or 4, are skipped. A non-numeric value throws
                // NumberFormatException, which is caught below so only that entry is dropped. For
                // value "2", the row id becomes this id plus "2" and the label is the second
                // entry.
                if ((range.toString().toInt() - 1) !in checkItemList.indices) continue
                list.add(
                    DelegateUtil.generateCheckItem(
                        id + value,
                        checkItemList[range.toString().toInt() - 1], NormaItem.LOCATE.MIDDLE,
                        (value == currentValue)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        //点击的时候直接就去设置
        mIThingSmartCamera?.publishDP(
            "ipc_parking_select",
            id.substring(
                this.id.length, id.length
            ),
            object : IPublishDpsCallback {
                override fun onPublishDpsSuccess() {
                    handler?.sendEmptyMessage(1115)
                    handler?.sendEmptyMessage(1203)
                }

                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    handler?.sendEmptyMessage(1116)
                }
            }
        )
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode(
            "ipc_parking_select",
            String::class.java
        )
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_recording_method)
    }

    override fun getId(): String {
        return "FuncParkingRecordMode"
    }
}
