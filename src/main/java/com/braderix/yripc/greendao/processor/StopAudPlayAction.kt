/*
 * Stops audio playback and reports the result under cmdKey.
 */
package com.braderix.yripc.greendao.processor

import com.dorbevo.sdk.audio.DorbevoSmartAudService

import kotlin.jvm.internal.Lambda

internal class StopAudPlayAction(
    private val dataMap:MutableMap<String, Any?>,
    private val resultMap:MutableMap<String, Any?>,
    private val cmdKey:String,
    private val resultCallback:(Map<String, Any?>) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The result starts as false, so an exception from stopAudPlay is printed and reported as
        // "stopAudPlay fail" instead of propagating.
        var stopPlayRet = false
        try {
            stopPlayRet = DorbevoSmartAudService.getInstance().stopAudPlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dataMap["state"] = stopPlayRet
        dataMap["data"] = stopPlayRet
        dataMap["msg"] = if (stopPlayRet) "success" else "stopAudPlay fail"
        resultMap[cmdKey] = dataMap
        resultCallback.invoke(resultMap)
    }
}
