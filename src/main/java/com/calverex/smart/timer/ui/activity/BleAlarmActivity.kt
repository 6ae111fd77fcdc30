/*
 * Lists Bluetooth alarm timers for one device and opens the Bluetooth alarm settings page for a
 * new or existing alarm. createViewModel builds a BleTimerViewModel and wires it to a use case
 * over a freshly built Bluetooth alarm repository. initData then loads the device record and
 * starts the Bluetooth sync. Observers on the view model show a reconnect dialog, an unknown-error
 * toast, or a syncing loader. Opening settings is blocked while the stored device record reports
 * offline.
 */
package com.calverex.smart.timer.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.view.BleReconnectDialog
import com.calverex.smart.timer.ui.viewmodel.BleTimerViewModel
import com.calverex.smart.timer.ui.viewmodel.TimerViewModel
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.smart.widget.toast.ThingToastManager

/**
 * 蓝牙闹钟设备
 */
class BleAlarmActivity : NewDpTimerActivity() {

    companion object {
        private const val TAG = "BleAlarmActivity"
    }

    private var mDeviceBean: DeviceBean? = null
    private var mLoadingDialog: IThingLoadingToastController? = null

    /**
     * Unchecked cast that throws ClassCastException unless the view model came from
     * createViewModel, which always creates a BleTimerViewModel.
     */
    private fun TimerViewModel.toBleViewModel(): BleTimerViewModel = this as BleTimerViewModel

    override fun createUseCase(): ITimerUseCase {
        // mViewModel is already assigned when this runs from createViewModel, because the
        // assignment finishes before initData's arguments, including this call, are evaluated.
        return TimerUseCaseManager.getNewBleTimerUseCases(getRepository(), mViewModel)
    }

    override fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(BleTimerViewModel::class.java)
        mViewModel?.initData(
            mDevId,
            mGwId,
            intent.getIntExtra("extra_repeat_mode", 0),
            mTaskName,
            mAlarmDpBeanList,
            createUseCase()
        )
    }

    override fun getRepository(): ITimerRepository<AlarmTimerBean> {
        return TimerRepositoryManager.getNewBleAlarmRepository(
            ThingTimerService(),
            mTaskName,
            mDevId,
            mGroupId
        )
    }

    override fun initData() {
        mDeviceBean = ThingTimerService().getDeviceBean(mDevId)
        // Throws if createViewModel has not run yet, since the view model is force-unwrapped.
        mViewModel!!.toBleViewModel().bleSyncData()
    }

    override fun initView() {
        super.initView()
        mBleReconnectDialog = BleReconnectDialog(this, mDevId)
    }

    override fun initViewModelObserve() {
        super.initViewModelObserve()
        mViewModel?.toBleViewModel()?.showBleOffLineDialog?.observe(this) {
            mBleReconnectDialog?.showReconnectDialog()
        }
        mViewModel?.toBleViewModel()?.showDeviceErrorToast?.observe(this) {
            ThingToastManager.newBuilder(this@BleAlarmActivity)
                .content(getString(R.string.thing_alarm_ble_alarm_error_unknow))
                .show()
        }
        mViewModel?.toBleViewModel()?.showSyncTipDialog?.observe(this) {
            // Each true builds and shows a new loader, replacing the stored reference; false
            // dismisses only the latest one and does nothing before the first true.
            if (it) {
                mLoadingDialog = ThingLoadingToastController.newBuilder()
                    .setTips(getString(R.string.thing_alarm_ble_alarm_syncing))
                mLoadingDialog?.show(this)
            } else {
                mLoadingDialog?.dismiss()
            }
        }
    }

    override fun startSettingTimer(timerInfo: AlarmTimerBean?) {
        // An offline device prompts reconnection; an unknown device state goes on to the settings page
        if (mDeviceBean != null && !mDeviceBean!!.isOnline) {
            mBleReconnectDialog!!.showReconnectDialog()
            return
        }
        val bundle = Bundle()
        val wrapperBean = mViewModel!!.getAlarmTimerWrapperBean(timerInfo)
        wrapperBean.groupId = mGroupId
        wrapperBean.devId = mDevId
        bundle.putParcelable("GWTIMER", wrapperBean)
        // Copied after GWTIMER is put, so an incoming extra with that key would replace the
        // wrapper bean.
        bundle.putAll(intent.extras)
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                this,
                "bleAlarmSetting",
                bundle,
                if (timerInfo != null) 1 else 2
            )
        )
    }
}
