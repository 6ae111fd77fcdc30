/*
 * Shows the device's collision sensitivity entry as one clickable row with no value of its own and
 * only forwards a click to the caller's handler. getDisplayableItemClassType builds that row with
 * the class id (TAG), so the same id comes back to onOperate. A click sends message 1689. Anything
 * after that is left to whoever handles the message. isSupport decides whether the row appears at
 * all by asking the device manager about the "ipc_cv_sensitive" data point.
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

class FuncCVSensitive(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return TAG
    }

    override fun getNameResId(): Int {
        return 0
    }

    /**
     * A null context gives an empty title instead of failing, so the row can still be built.
     */
    override fun getDescribe(context: Context?): String {
        return if (context != null) context.getString(R.string.ipc_movement_event_sensitivity) else ""
    }

    /**
     * The row carries no value, so nothing is queried from the device.
     */
    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        val list = ArrayList<IDisplayableItem<Any>>()
        // The row id is the plain class id, which is what onOperate receives back when it is
        // clicked.
        val item = DelegateUtil.generateCheckClickItem(
            id,
            getDescribe(context),
            "",
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE,
            true
        )
        list.add(item)
        return list
    }


    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only CLICK is forwarded; other operation types and the status flag are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1689)
        }
    }

    override fun isSupport(): Boolean {
        // A null device manager reports unsupported without any query.
        return null != mIThingSmartCamera && mIThingSmartCamera.querySupportByDPCode(
            "ipc_cv_sensitive"
        )
    }

    companion object {
        const val TAG = "FuncCVSensitive"
    }
}
