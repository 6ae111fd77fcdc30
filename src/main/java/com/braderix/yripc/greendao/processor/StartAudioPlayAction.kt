/*
 * Plays back the file at the shared DeviceCmdApi.audioPath, which StartAudRecordAction sets, and
 * reports the boolean result as state and data under cmdKey. No path is computed here, so playback
 * uses whatever audioPath holds when invoke runs.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.logger.YRLog
import com.dorbevo.sdk.audio.DorbevoSmartAudService
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

import kotlin.jvm.internal.Lambda

internal class StartAudioPlayAction(
    private val dataMap:MutableMap<String, Any?>,
    private val resultMap:MutableMap<String, Any?>,
    private val cmdKey:String,
    private val resultCallback:(Map<String, Any?>) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        YRLog.d(
            DeviceCmdApi.TAG,
            ("-->> startAudioPlay audioPath:" + DeviceCmdApi.audioPath)
        )
        val startAudioPlayRst = DorbevoSmartAudService.getInstance()
            .startAudioPlay(
                YRIPCServiceManager.getApplication(), DeviceCmdApi.audioPath
            )

        dataMap["state"] = startAudioPlayRst
        dataMap["data"] = startAudioPlayRst
        dataMap["msg"] = if (startAudioPlayRst) "success" else "startAudioPlay fail"
        resultMap[cmdKey] = dataMap
        resultCallback.invoke(resultMap)
    }
}
