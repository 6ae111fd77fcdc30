/*
 * Adds a backup-network entry to the settings list. It is a single check-click item titled by
 * getNameResId, with an empty subtitle and no check status. It is offered only when the device
 * supports the ipc_standby_network DP, and the mMsgClick value is handed to DevFunc.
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

class FuncBackupNetwork(
    val iThingSmartCamera: IThingMqttCameraDeviceManager,
    val mMsgClick: Int
) : DevFunc(mMsgClick) {

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        // The context must be non-null here; the !! throws a NullPointerException otherwise.
        DelegateUtil.generateCheckClickItem(
            id,
            context!!.getString(nameResId),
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
        // The camera manager is non-null in this class, so unlike the other funcs here there is no
        // false fallback.
        return iThingSmartCamera.querySupportByDPCode("ipc_standby_network")
    }

    override fun getNameResId() = R.string.ipc_settings_backup_network

    override fun dynamicTypeName(): String = DynamicSettingItemName.BACKUP_NETWORK.getName()

}
