/*
 * Passes each list call to the repository and turns its answer into a callback method, with
 * failures sent to error and a null message sent as an empty string. The single-timer calls wrap
 * the id in a one-element list for the repository. They report the same id back in a list.
 * BleTimerUseCase keeps one of these for its group and schema reads.
 */
package com.calverex.smart.timer.usecase.impl

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository
import com.calverex.smart.timer.usecase.api.ITimerUseCase

/** ITimerUseCase over a timer repository; each answer goes to the callback. */
class TimerUseCase(
    private val repository: ITimerRepository<AlarmTimerBean>,
    private val callback: ITimerUseCase.ICallback?,
) : ITimerUseCase {

    private fun answer(success: (Any?) -> Unit) = object : IThingSmartResultCallback {
        override fun onSuccess(result: Any?) = success(result)

        override fun onFailure(errorCode: String?, errorMessage: String?) {
            callback?.error(errorCode, errorMessage ?: "")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun refreshList(gwid: String) {
        // A null or non-list result throws at this cast.
        repository.getListData(gwid, answer { callback?.newList(it as List<AlarmTimerBean>) })
    }

    override fun updateSingleTimerStatus(devId: String, timerId: String, status: TimerUpdateEnum) {
        repository.updateTimerStatus(devId, mutableListOf<Any>(timerId), status, answer { callback?.updateStatusSuccess(listOf(timerId)) })
    }

    override fun deleteSingleTimer(devId: String, timerId: String) {
        repository.deleteTimers(devId, mutableListOf<Any>(timerId), answer { callback?.deleteSuccess(listOf(timerId)) })
    }

    override fun getGropBean(id: Long): GroupBean? = repository.getCacheGroupBean(id)

    /**
     * The schema is copied into a new LinkedHashMap in the source's iteration order, so the caller
     * can change the map it gets without changing the repository's.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getSchema(id: String): MutableMap<String, SchemaBean>? =
        repository.getSchema(id)?.let { LinkedHashMap(it as Map<String, SchemaBean>) }
}
