/*
 * Settings view model for BLE timers: it builds a BLE-specific setting use case with itself as the
 * callback. The plain add and update callbacks are empty, and the BLE variants forward to the base
 * handlers, so each result is handled once. Device errors and offline events clear the loading
 * flag and set LiveData flags that the screen turns into a toast or a dialog.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.util.toMutable
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.timing.api.enums.BleAlarmAction

class BleTimerSettingViewModel : TimerSettingViewModel(), ITimerSettingUseCase.ICallback {
    private val TAG = "BleTimerSettingViewModel"

    val showBleOffLineDialog: LiveData<Boolean> = MutableLiveData()
    val showDeviceErrorToast: LiveData<Boolean> = MutableLiveData()
    /**
     * Passes mDevId by value, so the device id must already be set when this runs.
     */
    override fun initUseCase(repository: ITimerSettingRepository) {
        timerUS = TimerUseCaseManager.getNewBleTimerSettingUseCase(repository, this, mDevId)
    }

    override fun <D : AlarmTimerBean> addNewTimerSuccess(data: D) {
        // Handled by bleAddNewTimerSuccess
    }

    override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D) {
        super.addNewTimerSuccess(data)
    }

    override fun <D : AlarmTimerBean> updateSuccess(data: D) {
        // Handled by bleUpdateSuccess
    }

    override fun <D : AlarmTimerBean> bleUpdateSuccess(data: D) {
        super.updateSuccess(data)
    }

    override fun onCleared() {
        timerUS?.onDestroy()
    }

    override fun deviceError(
        code: Int,
        msg: String?,
        action: BleAlarmAction,
        devId: String?,
        alarmTimerBean: AlarmTimerBean?
    ) {
        showLoding.toMutable().value = false
        showDeviceErrorToast.toMutable().value = true
        // Only a failed add that carries both a device id and a timer bean calls deleteCloudTimer
        // with that bean's groupId; any other failure just shows the toast.
        if (action == BleAlarmAction.ACTION_ADD && !devId.isNullOrEmpty() && alarmTimerBean != null) {
            timerUS?.deleteCloudTimer(devId, alarmTimerBean.groupId)
        }
    }

    override fun deviceOffline() {
        showLoding.toMutable().value = false
        showBleOffLineDialog.toMutable().value = true
    }
}
