/*
 * Builds the out-of-bounds settings list from a small list of camera functions, and sends user
 * actions to the right one. The switch function always comes first. A settings entry and a common
 * item that carries MSG_OUT_OFF_BOUNDS_LINE_CLICK follow only while the switch's current value is
 * true. Each read of listShowData rebuilds both the function list and the shared mData list, so
 * the rows follow the switch state. onOperate searches whichever function list the latest rebuild
 * left behind.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncOutOffBoundsSet
import com.calverex.smart.ipc.panelmore.func.FuncOutOffBoundsSwitch
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraOutOffBoundsModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BasePanelMoreModel(ctx, devId, handler) {
    companion object {
        /**
         * The presenter's handleMessage uses this code to choose which area editor screen to open.
         */
        const val MSG_OUT_OFF_BOUNDS_CLICK = 1689

        /**
         * The presenter's handleMessage uses this code to open the cross-line settings screen.
         */
        const val MSG_OUT_OFF_BOUNDS_LINE_CLICK = 1690
    }

    /**
     * Holds the functions in display order; initFuncList replaces its contents on each rebuild.
     */
    private val mFuncList: MutableList<ICameraFunc> = ArrayList<ICameraFunc>()
    /**
     * listShowData returns this same list object each time, so an earlier caller's list is cleared
     * and refilled on the next read.
     */
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList<IDisplayableItem<*>>()

    init {
        // Filling the list at construction lets onOperate find functions before listShowData is
        // first read.
        initFuncList()
    }

    private fun initFuncList() {
        // Clearing first keeps repeated rebuilds from adding duplicate functions.
        mFuncList.clear()
        val mMQTTCamera = this.mMQTTCamera
        val foobs = FuncOutOffBoundsSwitch(mMQTTCamera)
        mFuncList.add(foobs)
        // With the switch off the list holds one function; with it on it holds three.
        if (foobs.currentValue) {
            mFuncList.add(FuncOutOffBoundsSet(mMQTTCamera))
            mFuncList.add(
                FuncCommonItem(MSG_OUT_OFF_BOUNDS_LINE_CLICK,
                mMQTTCamera, R.string.ipc_smart_crossline_frame_settings, "ipc_crossline_switch", null))
        }
    }

    val listShowData: MutableList<IDisplayableItem<*>>
        get() {
            // Rebuilding first means a changed switch value adds or drops the two extra rows.
            initFuncList()
            mData.clear()
            // Only supported functions contribute, and each one may add several display items.
            for (func: ICameraFunc in mFuncList.filter({ it.isSupport }).toList()) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
            return mData
        }

    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // The target func's id either equals the given id or is a prefix of it
        val func: ICameraFunc? = mFuncList.firstOrNull({ it.getId() == id || id?.startsWith(it.getId()) == true })
        // The first match in list order wins, and if nothing matches the call does nothing.
        func?.onOperate(id, type, status, mHandler)
    }
    fun isSupportMultiOutOffBounds(): Boolean {
        // A null camera yields false without querying for the multi-set code.
        return mMQTTCamera != null && mMQTTCamera!!.querySupportByDPCode("out_bounds_mro_set")
    }
}
