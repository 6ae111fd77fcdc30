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

        fun getGroupBean(id: Long): GroupBean?

        fun getSchema(id: String): MutableMap<String, SchemaBean>?
    }
}
