/*
 * Builds the auto-lock-screen settings section for a camera and writes the user's choice back to
 * the device. getDisplayableItemClassType puts a tips title first, then one check entry per value
 * in the ipc_auto_lock_screen enum schema. Each entry is labelled by formatTime and is checked
 * when its value matches currentValue. Each entry's id is the func id with the value appended, so
 * onOperate can recover the value by stripping that prefix and publish it to the same DP.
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
import com.calverex.smart.ipc.camera.ui.R

class FuncAutoLockScreen(iThingSmartCamera: IThingMqttCameraDeviceManager?) :
    DpFunc(iThingSmartCamera) {

    override fun getId() = "FuncAutoLockScreen"

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return ""
    }

    override fun isSupport(): Boolean {
        // A null camera manager counts as unsupported, so the section is hidden rather than
        // failing.
        return mIThingSmartCamera?.querySupportByDPCode("ipc_auto_lock_screen")
        ?: false
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val displayables = mutableListOf<IDisplayableItem<*>>()
        DelegateUtil.generateTitleItem(
            id, context.getString(R.string.ipc_auto_lock_screen_tips)
        )
            .run {
                displayables.add(this)
            }

        // Without a camera manager, a schema or a range, only the title entry is returned.
        val rangList = mIThingSmartCamera?.querySchemaPropertyByDPCode(
            "ipc_auto_lock_screen",
            EnumSchemaExBean::class.java
        )?.range ?: return displayables
        for (item in rangList) {
            val value = item.toString()
            // Any exception while building one entry, such as a failed toInt conversion, is
            // printed and drops only that entry; the loop goes on with the rest.
            try {
                DelegateUtil.generateCheckItem(
                    id + value,
                    formatTime(context, item.toInt()),
                    NormaItem.LOCATE.MIDDLE,
                    value == currentValue
                )
                    .run {
                        displayables.add(this)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return displayables
    }

    /**
     * Splits a count of seconds into hours, minutes and leftover seconds and joins only the
     * nonzero parts with their unit strings. For example, 3725 gives 1 hour, 2 minutes, 5 seconds,
     * 90 gives 1 minute, 30 seconds and 3600 gives just 1 hour. Zero, or any negative input,
     * leaves all three parts non-positive and yields the never text.
     */
    private fun formatTime(context: Context, second: Int): String {
        val hour: Int = (second / (60 * 60))
        val minute: Int = (second % (60 * 60) / 60)
        val remainSecond: Int = (second % 60)

        return when {
            hour > 0 -> {
                var m = ""
                var s = ""
                if (minute > 0) {
                    m = minute.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_minute)
                }
                if (remainSecond > 0) {
                    s = remainSecond.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_second)
                }
                hour.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_hour) + m + s
            }
            minute > 0 -> {
                var s = ""
                if (remainSecond > 0) {
                    s = remainSecond.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_second)
                }
                minute.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_minute) + s
            }
            remainSecond > 0 -> {
                remainSecond.toString() + context.getString(R.string.ipc_auto_lock_screen_time_unit_second)
            }
            else -> {
                context.getString(R.string.ipc_auto_lock_screen_never)
            }
        }
    }

    /**
     * The id must begin with this func's id, e.g. FuncAutoLockScreen60 publishes 60. An id shorter
     * than that prefix makes substring throw.
     */
    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // The item id is this func's id followed by the DP value to publish.
        val code = id.substring(this.id.length, id.length)

        mIThingSmartCamera?.publishDP(
            "ipc_auto_lock_screen",
            code,
            object : IPublishDpsCallback {
                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {

                }

                // Only a successful publish notifies the handler; the failure callback sends
                // nothing, so the list is not refreshed on error.
                override fun onPublishDpsSuccess() {
                    handler?.sendEmptyMessage(1203)
                }
            })
    }

    /**
     * Reads the DP as a String, the same form in which onOperate publishes the chosen value.
     */
    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode(
            "ipc_auto_lock_screen",
            String::class.java
        )
    }

}
