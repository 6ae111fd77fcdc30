/*
 * Settings page for a Bluetooth alarm that adds Bluetooth-specific feedback to
 * TimerSettingActivity. It supplies a BleTimerSettingViewModel and a Bluetooth timer-setting
 * repository, and it answers the view model's offline and device-error signals with a reconnect
 * dialog and a toast.
 */
package com.calverex.smart.timer.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.view.BleReconnectDialog
import com.calverex.smart.timer.ui.viewmodel.BleTimerSettingViewModel
import com.calverex.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.calverex.smart.widget.toast.ThingToastManager

/**
 * 蓝牙定时器
 */
class BleAlarmSettingActivity : TimerSettingActivity() {

    private var mBleReconnectDialog: BleReconnectDialog? = null
    override fun getPageName(): String {
        return BleAlarmSettingActivity::class.java.simpleName
    }

    override val repository: ITimerSettingRepository
        get() = TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService())

    override fun initExtraData() {
        super.initExtraData()
        // The dialog is tied to alarmBean's device id, falling back to an empty string when
        // alarmBean or its devId is null.
        mBleReconnectDialog = BleReconnectDialog(this, alarmBean?.devId ?: "")
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(BleTimerSettingViewModel::class.java)
    }

    override fun initViewModelListener() {
        super.initViewModelListener()
        mViewModel?.let {
            (it as BleTimerSettingViewModel).showBleOffLineDialog?.observe(this) { show ->
                if (show) {
                    mBleReconnectDialog?.showReconnectDialog()
                }
            }
        }
        mViewModel?.let {
            (it as BleTimerSettingViewModel).showDeviceErrorToast?.observe(this) {
                ThingToastManager.newBuilder(this@BleAlarmSettingActivity)
                    .content(getString(R.string.thing_alarm_ble_alarm_error_unknow))
                    .show()
            }
        }
    }
}
