/*
 * Adds a new alarm to a device or edits an existing one, and reports the result through an
 * RNBleAlarmCallBack. Each request copies time, dps, loops, alias and the push flag into an
 * AlarmTimerBean. It then replaces any earlier use case with a fresh one bound to this listener
 * and the device, and hands the bean over. Only the two BLE success overrides and the error
 * overrides answer the caller, each followed by destroying the use case. The failure numbering
 * matches the alarm list service.
 */
package com.calverex.smart.timer.ui.service

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.usecase.api.ITimerSettingUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager
import com.calverex.smart.timing.api.enums.BleAlarmAction

class RNBleAlarmSettingService: ITimerSettingUseCase.ICallback {

    private val TAG = RNBleAlarmSettingService::class.simpleName
    private var mUseCase: ITimerSettingUseCase? = null
    private var mCallBack: RNBleAlarmCallBack? = null
    /**
     * A device error with this code is reported as failure code 4; any other device error code
     * becomes failure code 3.
     */
    private val REQUEST_TIME_OUT = 205112

    //添加蓝牙闹钟
    fun addBleAlarm(
        devId: String,
        groupId: Long,
        category: String,
        time: String,
        dps: String,
        loops: String,
        alias: String,
        isAppPush: Boolean,
        callBack: RNBleAlarmCallBack
    ) {
        // Each call replaces the callback and destroys the previous use case before building a
        // new one.
        mCallBack = callBack
        var repo = TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService())
        mUseCase?.onDestroy()
        // devId is bound into the use case here and is also passed again to addNewTimer or
        // updateTimer.
        mUseCase = TimerUseCaseManager.getNewBleTimerSettingUseCase(repo, this, devId)
        var timerBean = AlarmTimerBean()
        timerBean.setTime(time)
        timerBean.setValue(dps)
        timerBean.setLoops(loops)
        timerBean.setAliasName(alias)
        timerBean.setIsAppPush(isAppPush)
        mUseCase?.let {
            mUseCase!!.addNewTimer(category, devId, groupId, timerBean)
        }
    }

    //修改蓝牙闹钟
    fun updateBleAlarm(
        devId: String,
        groupId: Long,
        timerId: String,
        time: String,
        dps: String,
        loops: String,
        alias: String,
        isAppPush: Boolean,
        callBack: RNBleAlarmCallBack
    ) {
        mCallBack = callBack
        var repo = TimerRepositoryManager.getNewBleTimerSettingRepository(ThingTimerService())
        mUseCase?.onDestroy()
        mUseCase = TimerUseCaseManager.getNewBleTimerSettingUseCase(repo, this, devId)
        var timerBean = AlarmTimerBean()
        // An edit carries the alarm's timerId in the bean's group id field, while groupId goes to
        // updateTimer as a separate argument. addBleAlarm leaves this field unset and passes
        // category instead.
        timerBean.setGroupId(timerId)
        timerBean.setTime(time)
        timerBean.setValue(dps)
        timerBean.setLoops(loops)
        timerBean.setAliasName(alias)
        timerBean.setIsAppPush(isAppPush)
        mUseCase?.let {
            mUseCase!!.updateTimer(devId, groupId, timerBean)
        }
    }

    override fun supportTimerNotice(support: Boolean) {}
    override fun deviceIsNull() {}
    override fun deviceNotNull(device: DeviceBean) {}

    override fun <D : AlarmTimerBean> updateSuccess(data: D) {}
    override fun <D : AlarmTimerBean> bleUpdateSuccess(data: D) {
        // The caller gets null either way; the bean in data is not passed on.
        mCallBack?.successful(null)
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun <D : AlarmTimerBean> newTimerInfo(data: D) {}
    override fun <D : AlarmTimerBean> addNewTimerSuccess(data: D) {}
    override fun <D : AlarmTimerBean> bleAddNewTimerSuccess(data: D) {
        mCallBack?.successful(null)
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun deviceError(code: Int, msg: String?, action: BleAlarmAction, devId: String?, alarmTimerBean: AlarmTimerBean?) {
        if (code == REQUEST_TIME_OUT) {
            // Unlike the list service, a missing message becomes an empty string rather than a
            // default text. The same holds for the offline failure below.
            mCallBack?.fail(4,msg?: "")
        } else {
            mCallBack?.fail(3,msg?: "")
        }
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun deviceOffline() {
        mCallBack?.fail(1,"")
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun error(code: String?, detail: String) {
        // The nullable equals returns false for a null code, so that case is reported as failure
        // code 2.
        if (code.equals("0")) {
            mCallBack?.fail(5,detail)
        } else {
            mCallBack?.fail(2,detail)
        }
        mUseCase?.let { mUseCase!!.onDestroy() }
    }
    /**
     * Releases the current use case for the owner; the stored callback is kept.
     */
    fun onDestroy() {
        if (mUseCase != null){
            mUseCase!!.onDestroy()
        }
    }
}
