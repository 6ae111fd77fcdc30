package com.calverex.smart.timer.usecase.api

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean

/** The timer list's use case: load a target's timers, switch or delete one. */
interface ITimerUseCase {
    fun refreshList(gwid: String)

    fun updateSingleTimerStatus(devId: String, timerId: String, status: TimerUpdateEnum)

    fun deleteSingleTimer(devId: String, timerId: String)

    fun getGropBean(id: Long): GroupBean?

    fun getSchema(id: String): MutableMap<String, SchemaBean>?

    /** A device reached over Bluetooth: its timers handed to it as the cloud keeps them, then listed; elsewhere a refresh. */
    fun bleSyncData(deviceId: String) = refreshList(deviceId)

    /** No answer reaches the callback after this. */
    fun onDestroy() {}

    /** What the list hears back. */
    interface ICallback {
        fun <D : AlarmTimerBean> newList(list: List<D>)

        fun updateStatusSuccess(groupId: List<String>)

        fun deleteSuccess(groupId: List<String>)

        fun bleUpdateStatusSuccess(groupId: List<String>)

        fun bleDeleteSuccess(groupId: List<String>)

        fun syncBleDataComplete()

        fun deviceOffline()

        fun deviceError(code: Int, msg: String?)

        fun error(code: String?, detail: String)

        /** The list's rows read a group and a schema through it; a caller without rows has none. */
        fun getGroupBean(id: Long): GroupBean? = null

        fun getSchema(id: String): MutableMap<String, SchemaBean>? = null
    }
}
