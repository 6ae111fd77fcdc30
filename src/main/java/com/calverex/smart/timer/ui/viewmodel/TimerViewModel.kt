/*
 * Base timer list view model: initData stores the device, gateway, repeat mode and data-point
 * settings, requests go to the timer use case, and results come back as use-case callbacks. Each
 * list, switch or delete request sets showLoading to true. The success and error callbacks set it
 * back to false and publish their data to LiveData for the screen. BLE-only callbacks are empty
 * here so subclasses can route them. getAlarmTimerWrapperBean prepares the bean for the add or
 * edit screen.
 */
package com.calverex.smart.timer.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timer.ui.util.toMutable
import com.calverex.smart.timer.usecase.api.ITimerUseCase
import com.calverex.stencil.bean.AlarmDpBean
import com.calverex.stencil.bean.AlarmTimerWrapperBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmField

open class TimerViewModel : ViewModel(), ITimerUseCase.ICallback,
    TimerListAdapter.OnModifyTimerListener {
    @JvmField
    val listData: LiveData<List<AlarmTimerBean>> = MutableLiveData()

    @JvmField
    var updateListSwitch: LiveData<String> = MutableLiveData()

    @JvmField
    val showLoading: LiveData<Boolean> = MutableLiveData()

    @JvmField
    var deleteTimer: LiveData<String> = MutableLiveData()

    @JvmField
    val showErrorTip: LiveData<Result> = MutableLiveData()

    @JvmField
    protected var timerUS: ITimerUseCase? = null

    @JvmField
    protected var mDevId: String = ""

    @JvmField
    protected var mGwid: String = ""

    @JvmField
    protected var mAlarmDpBeanList: List<AlarmDpBean>? = null

    @JvmField
    protected var mRepeatMode = 0

    @JvmField
    protected var mTaskName: String = ""

    override fun bleDeleteSuccess(groupId: List<String>) {
        // No-op by default
    }

    override fun bleUpdateStatusSuccess(groupId: List<String>) {
        // No-op by default
    }

    override fun deviceError(code: Int, msg: String?) {

    }

    override fun deviceOffline() {

    }

    override fun syncBleDataComplete() {
        // No-op by default
    }

    /**
     * Each deleted group id is set in turn with setValue, so an active observer receives every id
     * and not only the last.
     */
    override fun deleteSuccess(groupId: List<String>) {
        showLoading.toMutable().value = false
        for (s in groupId) {
            deleteTimer.toMutable().value = s
        }
    }

    override fun error(code: String?, detail: String) {
        showLoading.toMutable().value = false
        showErrorTip.toMutable().value = Result(code, detail)
    }

    /**
     * Returns null until initData has supplied a use case.
     */
    override fun getGroupBean(id: Long): GroupBean? {
        return if (timerUS != null) timerUS!!.getGropBean(id) else null
    }

    /**
     * Loading stays on until newList or error clears it.
     */
    open fun getInfo() {
        showLoading.toMutable().value = true
        timerUS?.refreshList(mGwid)
    }

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? {
        return if (timerUS != null) timerUS!!.getSchema(id) else null
    }

    open fun initData(
        id: String, gwid: String, repeatMode: Int, taskName: String?,
        alarmDpBeanList: List<AlarmDpBean>?, usecase: ITimerUseCase
    ) {
        mDevId = id
        mGwid = gwid
        timerUS = usecase
        mRepeatMode = repeatMode
        mTaskName = taskName ?: ""
        mAlarmDpBeanList = alarmDpBeanList
        // Expects a non-null list; each bean's realSelected starts equal to its selected flag.
        alarmDpBeanList!!.forEach {
            it.realSelected = (it.selected)
        }
    }

    override fun <D : AlarmTimerBean> newList(list: List<D>) {
        showLoading.toMutable().value = false
        listData.toMutable().value = list
    }

    /**
     * Like deleteSuccess, this publishes each switched group id in turn.
     */
    override fun updateStatusSuccess(groupId: List<String>) {
        showLoading.toMutable().value = false
        for (s in groupId) {
            updateListSwitch.toMutable().value = s
        }
    }

    open fun updateTimerStatus(id: String, status: Int) {
        showLoading.toMutable().value = true
        // Status 0 closes the timer; any other value opens it.
        val toUpdate = if (status == 0) TimerUpdateEnum.CLOSE else TimerUpdateEnum.OPEN
        timerUS?.updateSingleTimerStatus(mDevId, id, toUpdate)
    }

    override fun modifyTimer(alarmTimerBean: AlarmTimerBean?, status: Int) {
        // Beans without a groupId are ignored.
        if (alarmTimerBean != null && alarmTimerBean.groupId != null) {
            updateTimerStatus(alarmTimerBean.groupId, status)
        }
    }

    open fun deleteTimer(bean: AlarmTimerBean) {
        showLoading.toMutable().value = true
        timerUS?.deleteSingleTimer(mDevId, bean.groupId)
    }

    private fun getNowTime(): String {
        // Returns the current time as 24-hour "HH:mm", for example "07:05"; Locale.US keeps the
        // digits ASCII.
        return SimpleDateFormat("HH:mm", Locale.US).format(Date())
    }

    open fun getAlarmTimerWrapperBean(alarmTimerBean: AlarmTimerBean?): AlarmTimerWrapperBean {
        val alarmTimerWrapperBean = AlarmTimerWrapperBean()
        // With no bean, mode is 0 and a new bean gets the current time and the default time-zone
        // id. With a bean, mode is 1 and that same bean is wrapped without being copied.
        if (alarmTimerBean == null) {
            alarmTimerWrapperBean.mode = 0
            val newAlarmTimerBean = AlarmTimerBean()
            newAlarmTimerBean.time = getNowTime()
            newAlarmTimerBean.timezoneId = TimeZone.getDefault().id
            alarmTimerWrapperBean.alarmTimerBean = newAlarmTimerBean
        } else {
            alarmTimerWrapperBean.mode = 1
            alarmTimerWrapperBean.alarmTimerBean = alarmTimerBean
        }
        // Repeat mode 1 forces loops to "0000000" and mode 2 to "1111111", and this also
        // overwrites the days of a bean being edited; any other mode leaves loops unchanged.
        when (mRepeatMode) {
            1 -> {alarmTimerWrapperBean.alarmTimerBean.loops = "0000000"}
            2 -> {alarmTimerWrapperBean.alarmTimerBean.loops = "1111111"}
        }
        alarmTimerWrapperBean.gwId = mGwid
        alarmTimerWrapperBean.devId = mDevId
        alarmTimerWrapperBean.alarmDpBeanList = mAlarmDpBeanList
        return alarmTimerWrapperBean
    }


    companion object {
        const val TAG = "TimerViewModel"
    }
}
