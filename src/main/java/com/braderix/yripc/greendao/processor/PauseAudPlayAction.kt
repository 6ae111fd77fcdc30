/*
 * Pauses audio playback through the audio service singleton and reports the outcome. State and
 * data both carry the returned boolean, and msg tells success from failure. The filled dataMap is
 * stored under cmdKey in resultMap before resultCallback receives the whole map.
 */
package com.braderix.yripc.greendao.processor

import com.dorbevo.sdk.audio.DorbevoSmartAudService

internal class PauseAudPlayAction(
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val cmdKey: String,
    private val resultCallback: (Map<String, Any?>) -> Unit,
) : () -> Unit {

    override fun invoke() {
        var ret = DorbevoSmartAudService.getInstance().pauseAudPlay()
        dataMap["state"] = ret
        dataMap["data"] = ret
        dataMap["msg"] = if (ret) "success" else "pauseAudPlay fail"
        resultMap[cmdKey] = dataMap
        resultCallback(resultMap)
    }

}
