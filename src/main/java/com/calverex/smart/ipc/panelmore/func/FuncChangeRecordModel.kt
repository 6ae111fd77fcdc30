/*
 * Lets the user choose the device's "record_mode" enum value from check rows. When the current
 * mode is "3", it also adds a row that leads to timing settings. Mode labels are resolved once at
 * construction into modeMap, and schema codes without a label are skipped. Row ids are the class
 * id plus either the code or TAG_RECORD_MODE_TIMING_SETTING. onOperate tells them apart by that
 * suffix: the timing row sends message 100 to the handler, and any other row publishes its code as
 * the new mode.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncChangeRecordModel(val context: Context, iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {

    override fun getId(): String {
        return "FuncChangeRecordModel"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_sdcard_record_mode_txt)
    }

    /**
     * This is a property initializer, so the labels come from the constructor's context, not the
     * context passed to getDescribe or getDisplayableItemClassType. Only codes "1", "2" and "3"
     * can ever become rows.
     */
    private val modeMap = mapOf(
        "1" to context.getString(R.string.ipc_sdcard_record_mode_event),
        "2" to context.getString(R.string.ipc_sdcard_record_mode_ctns),
        "3" to context.getString(R.string.ipc_record_mode_timing),
    )

    override fun getCurrentValue(): Any? {
        return mIThingSmartCamera?.queryValueByDPCode(
            "record_mode",
            String::class.java
        )
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val items: MutableList<IDisplayableItem<*>> = ArrayList()
        items.add(SpaceItem())
        val propertyMode =
            mIThingSmartCamera?.querySchemaPropertyByDPCode(
                "record_mode",
                EnumSchemaExBean::class.java
            )
        // A missing manager or schema leaves only the spacer. The current value is then null, so
        // the timing row is not added either.
        val rangeCode = propertyMode?.range
        // Rows follow schema order. For example, a range of ["1","3","5"] gives two rows, event
        // and timing, because "5" has no label.
        rangeCode?.forEach { code ->
            val title = modeMap[code]
            title?.let {
                val item = DelegateUtil.generateCheckItem(
                    id + code,
                    it,
                    NormaItem.LOCATE.MIDDLE,
                    code == currentValue
                )
                items.add(item)
            }
        }

        // The timing settings row is shown only while the device reports mode "3".
        if ("3" == currentValue) {
            val timingItem = DelegateUtil.generateCheckClickItem(
                id + TAG_RECORD_MODE_TIMING_SETTING,
                context.getString(R.string.ipc_record_mode_timing_setting),
                "",
                NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
            items.add(timingItem)
        }
        return items
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // The timing row's id also starts with the class id. This check must come first, or its
        // suffix would be published as a record mode.
        if (id.endsWith(TAG_RECORD_MODE_TIMING_SETTING)) {
            handler.sendEmptyMessage(100)
        } else {
            // For example, "FuncChangeRecordModel2" yields "2".
            val dp = id.substring(getId().length, id.length)
            mIThingSmartCamera?.publishDP(
                "record_mode",
                dp,
                PublishDpsCallback(handler)
            )
        }
    }

    override fun isSupport(): Boolean {
        // A null device manager reports unsupported without querying.
        return null != mIThingSmartCamera && mIThingSmartCamera.querySupportByDPCode(
            "record_mode"
        )
    }

    companion object {
        const val TAG_RECORD_MODE_TIMING_SETTING = "record_mode_timing_setting"
    }
}
