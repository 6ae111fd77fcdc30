/*
 * Turns a control-panel value for a UI ability into a dp command and publishes it to the device.
 * Each subclass maps the value in getDpValue. control runs on the Default dispatcher: it finds the
 * device's parser, picks the dp entry whose id matches the ability, builds commands from the
 * mapped value, then suspends until publishing reports success or failure.
 */
package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class AbsDpController<T, M> {

    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.dataApi
    }
    internal val deviceService: AbsDeviceService? by lazy {
        serviceOf<AbsDeviceService>()
    }

    /**
     * Wraps the callback-based publishDps as a suspend call. It resolves false when the device is
     * not cached, the service is absent, or publishing reports an error.
     */
    private suspend fun requestDpOperate(
        devId: String, dps: String
    ): Boolean = suspendCoroutine {
        val devBean = dataApi?.getCachedDeviceById(devId) ?: return@suspendCoroutine it.resume(false)
        val service = deviceService ?: return@suspendCoroutine it.resume(false)
        service.publishDps(devBean.devId, dps, object : IResultCallback {

            override fun onSuccess() {
                SpaceLogUtil.i("devId:$devId dp:$dps success")
                it.resume(true)
            }

            override fun onError(code: String?, error: String?) {
                SpaceLogUtil.e("devId:$devId dp:$dps failed, error: $error")
                it.resume(false)
            }
        })
    }

    /**
     * The result is passed unchanged to the dp parser's getCommands, so it must suit that dp's
     * type.
     */
    abstract fun getDpValue(ability: AbilityUIModel, cpValue: T): M

    suspend fun control(
        ability: AbilityUIModel, cpValue: T, callback: ((Boolean) -> Unit)?
    ) = withContext(Dispatchers.Default) {
        val devId = ability.devId
        // This and the next two early returns exit without invoking callback, so callers get no
        // result when the id, parser or matching dp is missing.
        if (devId.isNullOrEmpty()) return@withContext
        val parser = deviceService?.getParser(devId) ?: return@withContext
        // dpId is compared as a string, so a numeric dpId 5 matches an entry with dpId "5".
        val dpParser =  parser.allDp?.let {
            it.firstOrNull { it.dpId == ability.dpId?.toString() }
        } ?: return@withContext
        val dps = dpParser.getCommands(getDpValue(ability, cpValue))
        val result = requestDpOperate(devId, dps)
        // Runs within the Default dispatcher context, not the caller's.
        callback?.invoke(result)
        SpaceLogUtil.i("devId: $devId>>> dps:$dps >>> result: $result")
    }

    companion object {

        /**
         * This is a lazy instance separate from the instance-level deviceService.
         */
        private val deviceService: AbsDeviceService? by lazy {
            serviceOf<AbsDeviceService>()
        }

        /**
         * Matches the given string exactly and returns null if the service, parser, dp list or
         * match is missing.
         */
        fun getDpParser(devId: String, dpId: String): IDpParser<Any>? {
            val parser = deviceService?.getParser(devId) ?: return null
            val list = parser.allDp?.toMutableList()
            return list?.find {
                it.dpId == dpId
            }
        }
    }
}
