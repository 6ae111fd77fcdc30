/*
 * Builds the rows for the cross-line frame settings screen and sends row actions to the matching
 * func. The on/off state comes from the per-device preference "ipc_camera_motion_cross_line_iva".
 * The switch row is always present, and the width and frequency rows are added only while that
 * preference is true. Each call to getListShowData re-reads the preference and rebuilds both
 * lists, so a caller that writes the preference and then asks for the list sees those two rows
 * appear or vanish. Funcs chosen by onOperate report back through the handler given to the base
 * model.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncCommonLocalSwitchItem
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraCrossLineSetModel(ctx: Context, devId: String, sharedPreferencesUtil: SharedPreferencesUtil, handler: SafeHandler) : BasePanelMoreModel(ctx, devId, handler) {

    var sharedPreferencesUtil: SharedPreferencesUtil = sharedPreferencesUtil
    /**
     * Cached copy of the stored switch state, refreshed on every initFuncList call.
     */
    private var crossLineOpen: Boolean = false
    private val mFuncList = ArrayList<ICameraFunc>()
    /**
     * Reused output of getListShowData: the same list instance is cleared, filled and returned on
     * each call.
     */
    private val mData = ArrayList<IDisplayableItem<*>>()

    companion object {
        const val MSG_CROSS_LINE_SHOW = 10000
        const val MSG_CROSS_LINE_WIDTH = 10001
        const val MSG_CROSS_LINE_FPS = 10002
    }

    /**
     * Runs after the property initializers above, so sharedPreferencesUtil is already set when
     * initFuncList reads the preference.
     */
    init {
        initFuncList()
    }

    /**
     * 初始化Func列表
     */
    private fun initFuncList() {
        mFuncList.clear()

        /**
         * 越线框显示
         */
        val showCrossLineFrame = FuncCommonLocalSwitchItem(mMQTTCamera, com.calverex.smart.ipc.camera.ui.R.string.ipc_smart_crossline_frame_shown, "ipc_crossline_switch", MSG_CROSS_LINE_SHOW, null)

        crossLineOpen = sharedPreferencesUtil.getBooleanValue(
            "ipc_camera_motion_cross_line_iva",
            false
        );

        showCrossLineFrame.isOpen = crossLineOpen

        mFuncList.add(showCrossLineFrame)

        /**
         * 越线框粗细
         */
        if (crossLineOpen) {
            val crossLineFrameWidth = FuncCommonItem(
                MSG_CROSS_LINE_WIDTH,
                mMQTTCamera,
                com.calverex.smart.ipc.camera.ui.R.string.ipc_smart_crossline_frame_width,
                "ipc_crossline_width",
                null
            )
            mFuncList.add(crossLineFrameWidth)
        }

        /**
         * 越线框频率
         */
        if (crossLineOpen) {
            val crossLineFrameFps = FuncCommonItem(MSG_CROSS_LINE_FPS,
                mMQTTCamera,
                com.calverex.smart.ipc.camera.ui.R.string.ipc_smart_crossline_frame_fps,
                "ipc_crossline_fps",
                null
            )
            mFuncList.add(crossLineFrameFps)
        }
    }

    /**
     * 获取所有支持的Func
     */
    fun getListShowData(): List<IDisplayableItem<*>> {
        initFuncList()
        mData.clear()
        // Only funcs that report support add rows, and each func may add several displayable
        // items.
        var funcItemList: List<ICameraFunc> = mFuncList.filter {
            it.isSupport
        }
        funcItemList?.let {
            for(funcItem in it) {
                mData.addAll(funcItem.getDisplayableItemClassType(mContext))
            }
        }
        return mData;
    }

    /**
     * 执行操作
     */
    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        var func: ICameraFunc? = null
        for (mFunc in mFuncList) {
            // A func matches when the id equals its id or begins with it. The first match in list
            // order wins, and a null id only matches a func whose id is null.
            if (mFunc.getId() == id || (null != id && id.startsWith(mFunc.getId()))) {
                func = mFunc
                break
            }
        }
        if (func != null) {
            func.onOperate(id, type, status, mHandler)
        }
    }

}
