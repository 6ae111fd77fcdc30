/*
 * Feeds a timer settings screen from one timer bean and sends the edited timer back as a restart
 * request. initData must run first: it stores the bean and fills the picker time, repeat loops and
 * on/off status LiveData. A bean with mode 2 is handled as a new timer, both when it is shown and
 * when it is saved.
 */
package com.calverex.smart.device.restart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.utils.toMutable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class TimerSettingViewModel : ViewModel() {
    val defaultPickerTimer: LiveData<String>
    val loops: LiveData<String>
    val status: LiveData<Boolean>
    private var deviceTimerData: DeviceTimerWrapperBean? = null

    init {
        defaultPickerTimer = MutableLiveData()
        loops = MutableLiveData()
        status = MutableLiveData()
    }

    private fun initView() {
        if (deviceTimerData != null && deviceTimerData!!.mode == 2) {
            //The current time is used by default
            val curTime = SimpleDateFormat("HH:mm").format(Date())
            defaultPickerTimer.toMutable().value = curTime
            status.toMutable().value = true
        } else {
            // With a null bean, time, status and loops are all posted as null.
            defaultPickerTimer.toMutable().value = deviceTimerData?.time
            status.toMutable().value = deviceTimerData?.isStatus
        }
        loops.toMutable().value = deviceTimerData?.loops
    }

    fun initData(deviceTimerData: DeviceTimerWrapperBean?) {
        this.deviceTimerData = deviceTimerData;
        initView();
    }

    fun updateDeviceTimer(deviceId: String, deviceTimerWrapperBean: DeviceTimerWrapperBean?) {
        val data: MutableMap<String, Any?> = HashMap()
        // Mode 2 sends the whole bean inside a one-item "timers" list under "add". Any other mode,
        // or a null bean, sends only tid, loops, time and status under "update", with null values
        // when the bean is null.
        if (deviceTimerWrapperBean != null && deviceTimerWrapperBean.mode == 2) {
            //Modify the operation type to add a timer
            data["rebootType"] = "add"
            //Add timer parameters
            val timers: MutableList<DeviceTimerWrapperBean> = ArrayList()
            timers.add(deviceTimerWrapperBean)
            data["timers"] = timers
        } else {
            //Modify the operation type to update
            data["rebootType"] = "update"
            //Modify the parameters of the timer
            data["tid"] = deviceTimerWrapperBean?.tid
            data["loops"] = deviceTimerWrapperBean?.loops
            data["time"] = deviceTimerWrapperBean?.time
            data["status"] = deviceTimerWrapperBean?.isStatus
        }
        DeviceRestartManager.instance.deviceRestart(deviceId, data)
    }
}
