/*
 * Builds one settings row for any enumerated data point given by dpCode. The row is titled by
 * nameResId and subtitled by a readable label for the point's current value. The label comes from
 * enumMap, keyed by the raw value read as a string, and the click message id is handed to DevFunc.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem

class FuncCommonEnumItem(msgClick: Int,
                         private val mThingCamera:IThingMqttCameraDeviceManager?,
                         private val nameResId: Int,
                         private val dpCode: String,
                         private val enumMap:Map<String,String>?,
                         private val dynamicTypeName:String) : DevFunc(msgClick) {

    override fun isSupport(): Boolean {
        return mThingCamera!=null&&mThingCamera.querySupportByDPCode(dpCode)
    }

    override fun getNameResId(): Int {
        return nameResId
    }

    override fun getDescribe(context: Context):String{
        // Yields an empty string when there is no camera, no map, or no map entry for the current
        // value.
        return enumMap?.get(mThingCamera?.queryValueByDPCode(dpCode,String::class.java))?:""
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val data= mutableListOf<IDisplayableItem<*>>()
        // The row shows no check mark and takes its subtitle from getDescribe, so it reflects the
        // value at the time the list is built.
        val item: CheckClickItem = DelegateUtil.generateCheckClickItem(
            id, context.getString(nameResId), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
        )

        data.add(item)
        return data
    }

    override fun dynamicTypeName(): String {
        return dynamicTypeName
    }
}
