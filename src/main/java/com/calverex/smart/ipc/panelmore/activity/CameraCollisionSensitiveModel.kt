package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncCollisionSensitiveCheck
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

/**
 * The collision sensitivity page over the camera's collision_sensitive data point: the levels its schema offers, the
 * camera's ticked; a ticked one is published (the answer: 1203 taken, 1116 refused).
 */
class CameraCollisionSensitiveModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler) {
    private val mFunc = FuncCollisionSensitiveCheck(mMQTTCamera)

    val listShowData: List<IDisplayableItem<*>>
        get() = if (mFunc.isSupport) mFunc.getDisplayableItemClassType(mContext) else emptyList()

    fun onChecked(id: String, isChecked: Boolean) {
        if (id.startsWith(mFunc.id)) {
            mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked, mHandler)
        }
    }
}
