/*
 * Adds a privacy-zone entry to the settings list. It is one check-click item titled by
 * getNameResId, with an empty subtitle and no check status. It is shown only when the device
 * supports the ipc_privacy_zone DP, and mMsgClick is passed to DevFunc.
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

class FuncBasePrivacyZone(
    val mMsgClick: Int,
    val mThingCamera: IThingMqttCameraDeviceManager?
) : DevFunc(mMsgClick) {

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>>? {
        val list = mutableListOf<IDisplayableItem<*>>()
        // The entry uses the func id, with an empty subtitle beside the title.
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

    override fun getNameResId()= R.string.ipc_privacy_zone_set

    override fun isSupport(): Boolean {
        // A null camera manager yields false instead of throwing.
        return mThingCamera?.querySupportByDPCode("ipc_privacy_zone")?:false
    }

    override fun dynamicTypeName(): String? = DynamicSettingItemName.PRIVACY_ZONE.getName()
}
