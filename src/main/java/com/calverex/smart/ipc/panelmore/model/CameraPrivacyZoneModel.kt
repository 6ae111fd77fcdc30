/*
 * Builds the privacy-zone panel list and passes user operations on to the matching feature object.
 * getListShowData rebuilds both lists on every call: a privacy-zone switch and a polygon setting
 * are created from the MQTT camera manager, and the display items of the supported ones are placed
 * after a leading spacer. onOperate searches the same feature list, so it finds no handler until
 * getListShowData has run. If the camera manager is missing, the list holds only the spacer and
 * operations are ignored.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.calverex.smart.ipc.panelmore.func.FuncPrivacyPolygonSetting
import com.calverex.smart.ipc.panelmore.func.FuncPrivacyZoneSwitch

class CameraPrivacyZoneModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String
) : BasePanelMoreModel(ctx, devId, handler),
    CameraPrivacyZoneContract.Model {

    private val mFuncList = mutableListOf<ICameraFunc>()
    private val mData = mutableListOf<IDisplayableItem<*>>()

    private fun initAllFuncList() {
        // With no camera manager this returns early and leaves mFuncList empty.
        val cameraMQTT: IThingMqttCameraDeviceManager = mMQTTCamera ?: return
        mFuncList.apply {
            add(FuncPrivacyZoneSwitch(cameraMQTT))
            add(FuncPrivacyPolygonSetting(cameraMQTT))
        }
    }

    private fun initList() {
        // Clearing first keeps repeated getListShowData calls from stacking duplicate feature
        // objects.
        mFuncList.clear()
        initAllFuncList()

        mData.apply {
            clear()
            // The spacer is always the first row, even when no feature is supported.
            add(SpaceItem())
            mFuncList.forEach {
                if (it.isSupport) {
                    addAll(it.getDisplayableItemClassType(mContext))
                }
            }
        }
    }

    override fun getListShowData(): List<IDisplayableItem<*>?>? {
        initList()
        return mData
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean) {
        // The first function whose id equals or prefixes the given id handles the operation
        mFuncList.forEach {
            // The check matches an exact id or any id that starts with a feature's id, so an id
            // such as "abc_1" matches a feature with id "abc".
            if (it.getId() == id || id?.startsWith(it.getId()) == true) {
                it.onOperate(id, type, status, mHandler)
                // Only the first match handles the operation, so the insertion order in
                // initAllFuncList decides priority.
                return
            }
        }
    }

    override fun getDevId(): String? {
        return mDeviceBean.devId
    }

    companion object {
        /**
         * Handler 更新 panel 列表.
         */
        const val MSG_UPDATE_LIST = 0x068E

        /**
         * Dp 点发送成功
         */
        const val MSG_OPERATE_SUCC = 0x068F

        /**
         * Dp 点发送失败.
         */
        const val MSG_OPERATE_FAIL = 0x0690

        /**
         * 多边形隐私区域点击
         */
        const val MSG_PRIVACY_POLYGON_SETTING_CLICK = 0x0698
    }
}
