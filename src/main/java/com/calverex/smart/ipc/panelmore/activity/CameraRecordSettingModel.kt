/*
 * Builds the recording-settings list for a camera's storage-card page and asks a backend, once at
 * construction, whether the cloud timer item is supported. initData fills mAllFuncList in a fixed
 * order with three recording switches, the record mode, the alarm timer and a maximum storage days
 * item, each bound to mMQTTCamera. The cloud-timer answer arrives asynchronously into
 * isShowCloudTimer, is pushed into the already-built FuncRecordAlarmTimer, and a handler message
 * then asks the page to redraw. SD card state comes from the gateway camera when one exists,
 * otherwise from the parent model.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncRecordAlarmTimer
import com.calverex.smart.ipc.panelmore.func.FuncRecordModel
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordLoopSwitch
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordMuteSwitch
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordSwitch
import com.calverex.smart.ipc.panelmore.model.StorageCardModel

class CameraRecordSettingModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    StorageCardModel(ctx, handler, devId) {
    //是否支持云定时
    private var isShowCloudTimer: Boolean = false
    /**
     * Lazy, so the business object is created on the first call, which is the request made from
     * init.
     */
    private val panelMoreBusiness: PanelMoreBusiness by lazy { PanelMoreBusiness() }

    companion object {
        /**
         * Message ids handed to the list items below; they must stay distinct from each other so
         * each item's messages can be told apart.
         */
        const val MSG_RECORD_MODE: Int = 118
        const val MSG_ALARM_TIMER: Int = 119
        const val MSG_RECORD_MAX: Int = 120
    }

    /**
     * 更新云定时
     */
    private fun refreshRecordAlarmTimer() {
        //遍历找到功能，然后更新
        mAllFuncList.find { it is FuncRecordAlarmTimer }?.apply {
            (this as FuncRecordAlarmTimer).setSupport(isShowCloudTimer)
            mHandler.sendEmptyMessage(1203)
        }
    }


    /**
     * Items are added in display order; the alarm timer item gets the support flag as it stands at
     * this moment.
     */
    override fun initData() {
        mAllFuncList.add(FuncSDCardRecordSwitch(mMQTTCamera))
        mAllFuncList.add(FuncSDCardRecordLoopSwitch(mMQTTCamera))
        mAllFuncList.add(FuncSDCardRecordMuteSwitch(mMQTTCamera))
        mAllFuncList.add(FuncRecordModel(MSG_RECORD_MODE, mMQTTCamera))
        mAllFuncList.add(
            FuncRecordAlarmTimer(
                MSG_ALARM_TIMER,
                mMQTTCamera,
                isShowCloudTimer,
            )
        )
        mAllFuncList.add(
            FuncCommonItem(
                MSG_RECORD_MAX, mMQTTCamera,
                R.string.ipc_record_max_storage_days_count, "ipc_max_record",
                "camerasetting_storage_record_max"
            )
        )
    }

    /**
     * apply returns its receiver, so b is null only when there is no gateway camera; in that case
     * the parent's SD card check runs, otherwise the station state is requested only if supported.
     */
    override fun isExistSDCard() {
        //如果是nvr
        val b = mMQTTGWCamera?.apply {
            if (isSupportStationSDState())
                requestStationSDState()
        }
        if (b == null) {
            super.isExistSDCard()
        }
    }

    /**
     * Only the record_mode data point triggers a redraw; every other code is ignored and the
     * parent is not called.
     */
    override fun onDeviceDpUpdate(dpCode: String?) {
        if ("record_mode" == dpCode) {
            mHandler?.sendEmptyMessage(1203)
        }
    }

    override fun onEventMainThread(cameraNotifyModel: CameraNotifyModel?) {
        super.onEventMainThread(cameraNotifyModel)
        // The parent handles the event first; the station SD status action is then passed on as an
        // SD card status update.
        when (cameraNotifyModel?.action) {
            CameraNotifyModel.ACTION.STATION_SD_STATUS -> {//nvr存储状态刷新
                handleSDCardStatusEvent(cameraNotifyModel)
            }
            else -> {}
        }
    }

    init {
        requestCloudTimerBusiness()
    }

    /**
     * 去支持判断支持云定时
     */
    private fun requestCloudTimerBusiness() {
        panelMoreBusiness.getCloudTimerStatus(devId, object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // On failure support is assumed, so the timer item stays shown.
                isShowCloudTimer = true
                refreshRecordAlarmTimer()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // A null result or a missing businessResult key also counts as supported; only an
                // explicit false hides the item.
                isShowCloudTimer = bizResult?.getBoolean("businessResult") ?: true
                refreshRecordAlarmTimer()
            }

        })
    }
}
