/*
 * Adds a clickable row for editing the cross-line detection area, shown only when the device
 * reports the out_off_bounds_set data point. The row shows the localized modify label as its
 * secondary text. A click only posts message 1689 to the supplied handler, the same message the
 * cross-line row sends, so the screen that owns the handler decides what happens next.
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

class FuncOutOffBoundsSet(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {

    override fun isSupport(): Boolean {
        // A null camera manager makes the comparison false, so the row is hidden.
        return mIThingSmartCamera?.querySupportByDPCode("out_off_bounds_set") == true
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        // With a null context, the description falls back to an empty string and the modify label
        // is passed as null.
        return arrayListOf(
                DelegateUtil.generateCheckClickItem(
                        id,
                        getDescribe(context),
                        context?.getString(R.string.ipc_modify),
                        NormaItem.LOCATE.MIDDLE,
                        CheckClickItem.CHECK_STATUS.NONE,
                        true
                )
        )
    }

    override fun onOperate(
            id: String?,
            type: ICameraFunc.OPERATE_TYPE?,
            status: Boolean,
            handler: Handler?
    ) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1689)
        }
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.ipc_cross_line_detection_area) ?: ""
    }

    override fun getId(): String {
        return TAG
    }

    companion object {
        const val TAG = "FuncOutOffBoundsSet"
    }
}
