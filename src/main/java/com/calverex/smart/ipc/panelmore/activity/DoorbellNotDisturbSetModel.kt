/*
 * A single FuncCommonSwitchItem, built over the model's camera, supplies both the rows shown and
 * the handling of a switch. Its results go to the handler the model was given, which the presenter
 * passes in and watches. When the camera lacks the data point, listShowData is empty and the page
 * shows nothing.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName

/**
 * The doorbell's no-disturb page over its ipc_doorbell_disturb data point: one switch; a switched one is published
 * (the answer: 1327 taken, 1328 refused).
 */
class DoorbellNotDisturbSetModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler) {
    /**
     * The func gets the row title, the data point constant and a name taken from
     * DynamicSettingItemName.
     */
    private val mFunc = FuncCommonSwitchItem(mMQTTCamera, R.string.ipc_doorbell_do_not_disturb_title,
        DPModel.DP_DOORBELL_NOT_DISTURB, DynamicSettingItemName.DOORBELL_NO_DISTURB.getName())

    val listShowData: List<IDisplayableItem<*>>
        get() = if (mFunc.isSupport) listOf(SpaceItem()) + mFunc.getDisplayableItemClassType(mContext) else emptyList()

    fun onSwitched(id: String, isOpen: Boolean) {
        // The id must match exactly, unlike the recording time model's prefix match; any other id
        // is ignored.
        if (id == mFunc.id) {
            mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler)
        }
    }
}
