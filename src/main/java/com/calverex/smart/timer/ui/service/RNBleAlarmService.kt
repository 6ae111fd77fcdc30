/*
 * Runs three kinds of alarm requests against a device: syncing its alarm list, switching one alarm
 * on or off, and deleting one alarm. Each request stores the caller's RNBleAlarmCallBack and
 * builds a fresh repository and use case with this object as the listener. The use case then
 * answers through the ICallback overrides below. Each reporting override either returns success or
 * calls fail with a numeric code, and then destroys the use case. Only one request is tracked at a
 * time, so a new call replaces the callback of one still pending.
 */
package com.calverex.smart.timer.ui.service

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.smart.timer.usecase.impl.TimerUseCaseManager

class RNBleAlarmService: ITimerUseCase.ICallback {

    private var mCallBack: RNBleAlarmCallBack? = null
    private var mUseCase: ITimerUseCase? = null
    private var mSyncList : List<AlarmTimerBean>? = ArrayList()
    /**
     * A device error carrying this code is reported as failure code 4; any other device error code
     * becomes failure code 3.
     */
    private val REQUEST_TIME_OUT = 205112

    //同步蓝牙闹钟列表 带分类Id
    fun syncBleAlarmList(devId: String, groupId: Long, category: String, callBack: RNBleAlarmCallBack) {
        // Each call replaces the callback and destroys the previous use case before building a
        // new one.
        mCallBack = callBack
        mSyncList = ArrayList()
        // Only the sync request passes a category; the status and delete requests build their
        // repository with an empty one.
        var repo = TimerRepositoryManager.getNewBleAlarmRepository(ThingTimerService(), category, devId, groupId);
        mUseCase?.onDestroy()
        mUseCase = TimerUseCaseManager.getNewBleTimerUseCases(repo, this)
        mUseCase?.let {
            mUseCase!!.bleSyncData(deviceId = devId)
        }
    }

    //修改单个蓝牙闹钟(hasNotGroup) 组Id前端不用传
    fun updateBleAlarmStatus(devId: String, groupId: Long, timerId: String, status: Boolean, callBack: RNBleAlarmCallBack) {
        mCallBack = callBack
        var repo = TimerRepositoryManager.getNewBleAlarmRepository(ThingTimerService(), "", devId, groupId);
        mUseCase?.onDestroy()
        mUseCase =  TimerUseCaseManager.getNewBleTimerUseCases(repo, this);
        mUseCase?.let {
            // The Boolean from the caller is turned into OPEN for true and CLOSE for false.
            mUseCase!!.updateSingleTimerStatus(devId, timerId, if (status) TimerUpdateEnum.OPEN else TimerUpdateEnum.CLOSE)
        }
    }

    //删除单个蓝牙闹钟(hasNotGroup) 组Id前端不用传
    fun deleteBleAlarm(devId: String, groupId: Long, timerId: String, callBack: RNBleAlarmCallBack){
        mCallBack = callBack
        mUseCase?.onDestroy()
        var repo = TimerRepositoryManager.getNewBleAlarmRepository(ThingTimerService(), "", devId, groupId);
        mUseCase =  TimerUseCaseManager.getNewBleTimerUseCases(repo, this);
        mUseCase?.let {
            mUseCase!!.deleteSingleTimer(devId, timerId)
        }
    }

    /**
     * Only stores the list; the caller is answered once syncBleDataComplete fires, and if no list
     * arrives first it receives the empty list set when the sync starts.
     */
    override fun <D : AlarmTimerBean> newList(list: List<D>) {
        mSyncList = list
    }

    override fun syncBleDataComplete() {
        mCallBack?.successful(mSyncList)
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun deleteSuccess(groupId: List<String>) {

    }

    override fun bleDeleteSuccess(groupId: List<String>) {
        // Delete and status updates answer with a null list; only the sync path passes data to
        // successful.
        mCallBack?.successful(null)
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun updateStatusSuccess(groupId: List<String>) {

    }

    override fun bleUpdateStatusSuccess(groupId: List<String>) {
        mCallBack?.successful(null)
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun deviceError(code: Int, msg: String?) {
        // Failure codes sent by this class are: 1 when the device is offline, 2 for a general
        // error, 3 for other device errors, 4 for the timeout code, and 5 for a general error
        // whose code is "0". When the device gives no message, a default text is filled in.
        if (code == REQUEST_TIME_OUT) {
            mCallBack?.fail(4,msg?: "device Operation timeout")
        } else {
            mCallBack?.fail(3,msg?: "device error")
        }
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun deviceOffline() {
        mCallBack?.fail(1,"device don't connect")
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    override fun error(code: String? , detail: String) {
        // equals on a nullable String is Kotlin's null-safe extension, so a null code yields false
        // and falls to failure code 2 instead of throwing.
        if (code.equals("0")) {
            mCallBack?.fail(5,detail)
        } else {
            mCallBack?.fail(2,detail)
        }
        mUseCase?.let { mUseCase!!.onDestroy() }
    }

    /**
     * Lets the owner release the current use case when the service is no longer needed; the stored
     * callback is left in place.
     */
    fun onDestroy() {
        if (mUseCase != null){
            mUseCase!!.onDestroy()
        }
    }
}
