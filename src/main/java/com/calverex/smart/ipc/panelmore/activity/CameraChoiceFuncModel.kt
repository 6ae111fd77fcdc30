package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

/**
 * A one-choice page over one func of the camera's (collision, parking or event sensitivity, parking recording
 * method): the values its schema offers, the camera's ticked; a ticked one is published by the func (the answer:
 * 1203 taken, 1116 refused).
 */
class CameraChoiceFuncModel(
    ctx: Context?, devId: String?, handler: SafeHandler?, funcOf: (IThingMqttCameraDeviceManager?) -> ICameraFunc
) : BasePanelMoreModel(ctx, devId, handler) {
    private val mFunc = funcOf(mMQTTCamera)

    val listShowData: List<IDisplayableItem<*>>
        get() = if (mFunc.isSupport) mFunc.getDisplayableItemClassType(mContext) else emptyList()

    fun onChecked(id: String, isChecked: Boolean) {
        if (id.startsWith(mFunc.id)) {
            mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked, mHandler)
        }
    }

    /** A value the func hands back instead of publishing it, published to [dpCode] (1101 taken, 1102 refused). */
    fun publish(dpCode: String, value: Any?) = publishChoice(dpCode, value.toString(), mHandler)

    /** A value the func hands back kept on the phone under [key] in the camera's preferences (1101). */
    fun keep(key: String, value: Int) {
        SharedPreferencesUtil(mContext, devId).putIntValue(key, value)
        mHandler.sendEmptyMessage(1101)
    }
}
