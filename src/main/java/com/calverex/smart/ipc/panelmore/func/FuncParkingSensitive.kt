/*
 * Supplies one clickable row for the parking collision sensitivity setting, and the row is listed
 * only when the device reports support for the "parking_sensitive" data point. The row carries no
 * current value and no trailing text. A click only posts message 1688 to the caller's handler,
 * while FuncParkingSensitiveCheck reads and publishes the same data point.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncParkingSensitive(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    companion object {
        /**
         * Returned by getId, so it is also the id given to the generated row.
         */
        const val TAG = "FuncParkingSensitive"
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        // The empty third argument leaves no value text beside the description, unlike the rows
        // that pass a label there.
        list.add(
            DelegateUtil.generateCheckClickItem(
                getId(), getDescribe(context), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            )
        )

        return list
    }

    override fun getId(): String {
        return TAG
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context?): String {
        // With a null context the description falls back to an empty string rather than failing.
        return context?.getString(R.string.parking_collision_event_sensitivity) ?: ""
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera?.querySupportByDPCode("parking_sensitive") ?: false
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Any other operate type is ignored, and the id and status arguments are never read.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            // open the sensitivity setting page
            handler?.sendEmptyMessage(1688)
        }
    }
}
