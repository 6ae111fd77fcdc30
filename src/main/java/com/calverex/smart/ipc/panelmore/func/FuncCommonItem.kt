package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem

/**
 * A row that opens a page (its click sends msgClick to the screen), shown while the camera has dpCode. Its id
 * carries the data point, so several such rows of one list stay apart.
 */
class FuncCommonItem(msgClick: Int,
                     private val mThingCamera: IThingMqttCameraDeviceManager?,
                     private val nameResId: Int,
                     private val dpCode: String,
                     private val dynamicTypeName: String?) : DevFunc(msgClick) {

    override fun getId(): String {
        return "FuncCommonItem_$dpCode"
    }

    override fun isSupport(): Boolean {
        return mThingCamera != null && mThingCamera.querySupportByDPCode(dpCode)
    }

    override fun getNameResId(): Int {
        return nameResId
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        return mutableListOf(
            DelegateUtil.generateCheckClickItem(
                id, context.getString(nameResId), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
            )
        )
    }

    override fun dynamicTypeName(): String {
        return dynamicTypeName ?: ""
    }
}
