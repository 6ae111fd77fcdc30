/*
 * Shows the collision alarm sensitivity entry as one clickable row with no value of its own. A
 * click is turned into a message for the caller's handler. The row id is TAG, which is also what
 * onOperate receives. A CLICK sends message 1687, and any further work is left to whoever handles
 * it. Whether the row appears depends on isSupport, which asks the device manager about the
 * "collision_sensitive" data point.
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

class FuncCollisionSensitive(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return TAG
    }

    override fun getNameResId(): Int {
        return 0
    }

    /**
     * A null context yields an empty title, so the row can still be built.
     */
    override fun getDescribe(context: Context?): String {
        return if (context != null) context.getString(R.string.ipc_alarm_sensitivity) else ""
    }

    /**
     * The row holds no value, so the device is not queried.
     */
    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        val list = ArrayList<IDisplayableItem<Any>>()
        // The only row uses the class id, so clicks on it can be matched in onOperate.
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
        // Only CLICK is forwarded; the status flag and other operation types are ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1687)
        }
    }

    override fun isSupport(): Boolean {
        // A null device manager reports unsupported without any query.
        return null != mIThingSmartCamera && mIThingSmartCamera.querySupportByDPCode(
            "collision_sensitive"
        )
    }

    companion object {
        const val TAG = "FuncCollisionSensitive"
    }
}
