/*
 * Stops the current audio recording and stores the boolean result as state and data under cmdKey
 * in resultMap, with msg set to "success" or "stopAudRecord fail", before invoking resultCallback.
 */
package com.braderix.yripc.greendao.processor

import com.dorbevo.sdk.audio.DorbevoSmartAudService

import kotlin.jvm.internal.Lambda

internal class StopAudRecordAction(
    private val dataMap:MutableMap<String, Any?>,
    private val resultMap:MutableMap<String, Any?>,
    private val cmdKey:String,
    private val resultCallback:(Map<String, Any?>) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Unlike StopAudPlayAction, no exception is caught here, so one thrown by stopAudRecord
        // reaches the caller and resultCallback is not invoked.
        val stopAudSrvRst =
            DorbevoSmartAudService.getInstance().stopAudRecord()
        dataMap["state"] = stopAudSrvRst
        dataMap["data"] = stopAudSrvRst
        dataMap["msg"] = if (stopAudSrvRst) "success" else "stopAudRecord fail"
        resultMap[cmdKey] = dataMap
        resultCallback.invoke(resultMap)
    }
}
