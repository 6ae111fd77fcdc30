/*
 * List view model for BLE timers that looks up the device bean during setup and uses it to choose
 * how to refresh. A cloud-online device reloads the list through the base getInfo. A device
 * reachable only locally shows a sync tip and syncs over BLE, and syncBleDataComplete hides the
 * tip again. Status and delete results arrive through the BLE callbacks, which forward to the base
 * handlers; the plain callbacks are empty so nothing runs twice.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.ui.util.toMutable
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.stencil.bean.AlarmDpBean

class BleTimerViewModel : TimerViewModel() {
    val showBleOffLineDialog: LiveData<Boolean> = MutableLiveData()
    val showSyncTipDialog: LiveData<Boolean> = MutableLiveData()
    val showDeviceErrorToast: LiveData<Boolean> = MutableLiveData()
    var service: AbsTimerService? = null
    var mDeviceBean: DeviceBean? = null
    override fun initData(
        id: String,
        gwid: String,
        repeatMode: Int,
        taskName: String?,
        alarmDpBeanList: List<AlarmDpBean>?,
        usecase: ITimerUseCase
    ) {
        // Base setup runs first so mDevId is set before the device bean is fetched with it.
        super.initData(id, gwid, repeatMode, taskName, alarmDpBeanList, usecase)
        service = ThingTimerService()
        mDeviceBean = service?.getDeviceBean(mDevId)
    }

    override fun updateStatusSuccess(groupId: List<String>) {
        // Handled by bleUpdateStatusSuccess
    }

    override fun bleUpdateStatusSuccess(groupId: List<String>) {
        super.updateStatusSuccess(groupId)
    }

    override fun deleteSuccess(groupId: List<String>) {
        // Handled by bleDeleteSuccess
    }

    override fun bleDeleteSuccess(groupId: List<String>) {
        super.deleteSuccess(groupId)
    }

    override fun onCleared() {
        timerUS?.onDestroy()
    }

    /**
     * Only clears loading and raises the toast flag; code and msg are not used.
     */
    override fun deviceError(code: Int, msg: String?) {
        showLoading.toMutable().value = false
        showDeviceErrorToast.toMutable().value = true
    }

    override fun deviceOffline() {
        // Like deviceError, loading is cleared here.
        showLoading.toMutable().value = false
        showBleOffLineDialog.toMutable().value = true
    }

    fun bleSyncData() {
        // Does nothing before initData has set mDeviceBean, or when the device is neither cloud
        // nor locally online.
        if (mDeviceBean == null) return
        if (mDeviceBean!!.isCloudOnline) {
            super.getInfo()
        } else if (mDeviceBean!!.isLocalOnline) {
            // Only reachable locally: show the sync tip and sync timers over BLE
            showSyncTipDialog.toMutable().value = true
            timerUS?.bleSyncData(mGwid)
        }
    }

    override fun syncBleDataComplete() {
        showSyncTipDialog.toMutable().value = false
    }
}
