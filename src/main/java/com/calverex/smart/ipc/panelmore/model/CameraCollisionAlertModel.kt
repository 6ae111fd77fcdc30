/*
 * Builds the collision alert settings list: an alert switch, plus a sensitivity setting only while
 * that switch is currently on. Every getListShowData call rebuilds both the function list and the
 * rows, so the sensitivity row appears or disappears after the switch changes. onOperate routes a
 * row action through the function list built by the last getListShowData call, so nothing is
 * routed before the first call.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.panelmore.func.FuncCollisionAlertSwitch
import com.calverex.smart.ipc.panelmore.func.FuncCollisionSensitive

class CameraCollisionAlertModel(ctx: Context?, handler: SafeHandler?, devId: String?) :
    BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    override fun getDevId(): String? {
        return mDeviceBean?.getDevId()
    }

    companion object {
        const val MSG_COLLISION_SENSITIVE_CLICK = 1687
    }

    /**
     * Initialize the function list
     */
    private fun initAllFuncList() {
        // With no camera the function list stays empty and the list shows only the spacer.
        val mqttCamera = mMQTTCamera
        if (mqttCamera == null) {
            return
        }

        val funcCollisionAlertSwitch = FuncCollisionAlertSwitch(mqttCamera)
        mFuncList.add(funcCollisionAlertSwitch)

        // Collision sensitivity
        if (funcCollisionAlertSwitch.getCurrentValue()) {
            mFuncList.add(FuncCollisionSensitive(mqttCamera))
        }
    }

    private fun initList() {
        // Initialize the list
        mFuncList.clear()
        initAllFuncList()
        // Refresh the interface data
        mData.clear()
        mData.add(SpaceItem())
        // refresh data
        for (func in mFuncList) {
            // Unsupported functions contribute no rows.
            if (func.isSupport()) {
                val list = func.getDisplayableItemClassType(mContext)
                mData.addAll(list)
            }
        }
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        initList()
        // Returns the same list object each time, refilled in place on the next call.
        return mData
    }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // Prefix matching lets row ids that carry a value suffix reach their function; the
            // first match in list order wins, and the loop stops there.
            if (func.getId() == id || id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
