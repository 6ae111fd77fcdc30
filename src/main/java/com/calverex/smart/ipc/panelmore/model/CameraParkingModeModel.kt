/*
 * Builds the parking mode settings list: a parking video switch, and while that switch is
 * currently on, parking selection, collision sensitivity and parking sensitivity settings. Each
 * getListShowData call clears and rebuilds both the function list and the rows, so the three
 * dependent rows follow the switch after a refresh. onOperate finds the target function in the
 * list built by the last getListShowData call. The companion holds three distinct message codes,
 * 1687 to 1689.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.panelmore.func.FuncCVSensitive
import com.calverex.smart.ipc.panelmore.func.FuncParkingSelect
import com.calverex.smart.ipc.panelmore.func.FuncParkingSensitive
import com.calverex.smart.ipc.panelmore.func.FuncParkingVideoSwitch

class CameraParkingModeModel(ctx: Context?, handler: SafeHandler?, devId: String?) :
    BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    override fun getDevId(): String? = mDeviceBean?.getDevId()

    companion object {
        const val MSG_PARKING_SELECT_CLICK = 1687
        const val MSG_PARKING_SENSITIVE_CLICK = 1688
        const val MSG_CV_SENSITIVE_CLICK = 1689
    }

    /**
     * Initialize the function list
     */
    private fun initAllFuncList() {
        // With no camera the function list stays empty and only the spacer row is shown.
        val mqttCamera = mMQTTCamera ?: return

        val funcParkingVideoSwitch = FuncParkingVideoSwitch(mqttCamera)
        mFuncList.add(funcParkingVideoSwitch)

        // parking mode
        if (funcParkingVideoSwitch.getCurrentValue()) {
            // The order added here is the order the rows appear in and the order onOperate
            // searches.
            mFuncList.add(FuncParkingSelect(mqttCamera))
            // Collision sensitivity
            mFuncList.add(FuncCVSensitive(mqttCamera))
            // parking mode sensitivity
            mFuncList.add(FuncParkingSensitive(mqttCamera))
        }
    }

    private fun initList() {
        // Initialize the list
        mFuncList.clear()
        initAllFuncList()
        // Refresh the interface data
        mData.clear()
        // A spacer always leads the list, even when no function is supported.
        mData.add(SpaceItem())
        // refresh data
        for (func in mFuncList) {
            // A dependent setting the device does not support is skipped, leaving the remaining
            // ones in order.
            if (func.isSupport()) {
                val list = func.getDisplayableItemClassType(mContext)
                mData.addAll(list)
            }
        }
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        initList()
        // Returns the same list object, which the next call refills.
        return mData
    }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // A row id equal to a function id, or starting with it, selects that function; the
            // earliest match in list order wins and the search stops.
            if (func.getId() == id || id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
