/*
 * Adds a collision-alert entry to the settings list. It is a single check-click item titled by
 * getNameResId with an empty subtitle and no check status. It is shown only when the device
 * supports the ipc_collision_alert DP, and mMsgClick is passed through to DevFunc.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName

class FuncBaseCollisionAlert(
    val mMsgClick: Int,
    val mThingCamera: IThingMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>>? {
        val list = mutableListOf<IDisplayableItem<*>>()
        // The entry reuses the func id and shows no value beside its title.
        DelegateUtil.generateCheckClickItem(
            id,
            context.getString(nameResId),
            "",
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE,
            true,
        ).run {
            list.add(this)
        }
        return list
    }

    override fun isSupport(): Boolean {
        // A null camera manager makes the entry unsupported instead of throwing.
        return mThingCamera?.querySupportByDPCode("ipc_collision_alert")?:false
    }

    override fun getNameResId() = R.string.ipc_collision_alarm

    override fun dynamicTypeName(): String = DynamicSettingItemName.COLLISION_ALERT.getName()
}
