/*
 * Builds the rows for the auto lock screen setting and sends user operations to the camera
 * function that owns them. Its function list holds one FuncAutoLockScreen, which is built on the
 * base model's camera object, and operation results travel back through the handler passed in.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncAutoLockScreen
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

/**
 * <pre>
 * @desc 自动锁屏设置，数据Model
 * </pre>
 */
class CameraAutoLockScreenModel(ctx: Context?, devId: String?, handler: SafeHandler?)
    : BasePanelMoreModel(ctx, devId, handler) {

    private val mData = arrayListOf<IDisplayableItem<*>>()
    private val mFuncList = arrayListOf<ICameraFunc>()

    init {
        mFuncList.add(FuncAutoLockScreen(mMQTTCamera))
    }

    /**
     * Rebuilds the same mutable list on each call, so callers get the current rows rather than a
     * snapshot. If the first function is unsupported, the list comes back empty.
     */
    fun getListShowData(): List<IDisplayableItem<*>> {
        mData.clear()
        if (mFuncList[0].isSupport) {
            for (iCameraFunc in mFuncList) {
                if (iCameraFunc.isSupport) {
                    mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext))
                }
            }
        }
        return mData
    }


    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (iCameraFunc in mFuncList) {
            // Matches on an exact id or an id prefix, so sub-item ids reach their parent function,
            // and only the first match handles the operation.
            if (iCameraFunc.id == id || id.startsWith(iCameraFunc.id)) {
                iCameraFunc.onOperate(id, type, status, mHandler)
                break
            }

        }
    }
}
