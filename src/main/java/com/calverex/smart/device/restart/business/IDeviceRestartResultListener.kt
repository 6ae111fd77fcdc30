/*
 * Each timer operation reports success through its own method, while every failure goes to onError
 * with a code and a message.
 */
package com.calverex.smart.device.restart.business

import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean

/**
 * 定时业务结果回调
 */
interface IDeviceRestartResultListener {
    fun onQueryTimersSuccess(list: List<DeviceTimerWrapperBean>?)

    fun onAddTimersSuccess(list: List<String>?)

    fun onUpdateTimersSuccess()

    fun onDeleteTimersSuccess()

    fun onImmediateRestartDeviceSuccess()

    fun onError(code: String?, error: String?)
}
