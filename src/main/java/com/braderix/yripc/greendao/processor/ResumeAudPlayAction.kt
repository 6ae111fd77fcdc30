/*
 * Resumes audio playback by first calling pauseAudPlay and, only if that returns true, calling
 * resumeAudPlay. Each outcome is written into dataMap, stored under cmdKey in resultMap and passed
 * to resultCallback exactly once.
 */
package com.braderix.yripc.greendao.processor

import com.dorbevo.sdk.audio.DorbevoSmartAudService

internal class ResumeAudPlayAction(
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val cmdKey: String,
    private val resultCallback: (Map<String, Any?>) -> Unit,
) : () -> Unit {

    override fun invoke() {
        var ret = DorbevoSmartAudService.getInstance().pauseAudPlay()
        // A false result from the pause call ends the action here, and resumeAudPlay is never
        // called.
        if (!ret) {
            dataMap["state"] = false
            dataMap["data"] = false
            dataMap["msg"] = "-->> is not pauseAudPlay"
            resultMap[cmdKey] = dataMap
            resultCallback(resultMap)
            return
        }
        ret = DorbevoSmartAudService.getInstance().resumeAudPlay()
        dataMap["state"] = ret
        dataMap["data"] = ret
        dataMap["msg"] = if (ret) "success" else "resumeAudPlay fail"
        resultMap[cmdKey] = dataMap
        resultCallback(resultMap)
    }

}
