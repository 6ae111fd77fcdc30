/*
 * Provides the entry row for the SD card recording mode, showing the currently selected mode as
 * its value text and sending a message when clicked. Unlike the data point classes, it extends
 * DevFunc, passes mMsgClick to DevFunc's constructor, and keeps its own reference to the device
 * manager. Whether the row appears depends on the manager's record switch flags and record mode
 * support flag.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncRecordModel(mMsgClick: Int, mIThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DevFunc(mMsgClick) {
    /**
     * Stored here because only mMsgClick goes to DevFunc. A null manager hides the row and leaves
     * its value text empty.
     */
    private val mIThingSmartCamera: IThingMqttCameraDeviceManager? = mIThingSmartCamera
    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()
        // Maps the raw "record_mode" value to a label; for example, "2" shows the continuous
        // recording text. An unmapped value or a missing manager leaves the value text empty.
        val label = mapOf<String, String>(
            "1" to context.getString(R.string.ipc_sdcard_record_mode_event),
            "2" to context.getString(R.string.ipc_sdcard_record_mode_ctns),
            "3" to context.getString(R.string.ipc_record_mode_timing)
        )
        val set = mIThingSmartCamera?.queryValueByDPCode("record_mode", String::class.java)?.run {
                label[this]
            } ?: ""
        list.add(
            DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(R.string.ipc_sdcard_record_mode_settings),
                set,
                NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
        )
        return list
    }

    override fun getId(): String {
        return "FuncRecordModel"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun isSupport(): Boolean {
        // When the device supports a record switch, the row needs that switch to be on as well as
        // record mode support; otherwise record mode support alone decides.
        return if (mIThingSmartCamera == null) { false } else { if (mIThingSmartCamera.isSupportSdCardRecordSwitch) { mIThingSmartCamera.isSDCardRecordSwitch && mIThingSmartCamera.isSupportRecordModel } else { mIThingSmartCamera.isSupportRecordModel } }
    }

    /**
     * Ignores id, type and status, so every operation on this row sends the same fixed message.
     */
    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // open the record setting page
        handler.sendEmptyMessage(118)
    }

    override fun dynamicTypeName(): String {
        return "cameraSetting_record_setting"
    }
}
