/*
 * Starts recording audio for a device and reports the result. It first stores a per-device file
 * path in the shared DeviceCmdApi.audioPath, which StartAudioPlayAction later plays back. It then
 * reads the duration from requestMap under cmdKey and registers DeviceCmdApi.audServiceListener if
 * the initAudioLister flag is not yet set. Finally it reports the boolean from startAudRecord as
 * state and data.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dorbevo.sdk.audio.DorbevoSmartAudService
import com.braderix.YRCXSDK
import com.braderix.yripc.middleservice.helper.FileHelper
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

import kotlin.jvm.internal.Lambda

internal class StartAudRecordAction(
    private val deviceId:String,
    private val requestMap:Map<String, Any?>,
    private val cmdKey:String,
    private val dataMap:MutableMap<String, Any?>,
    private val resultMap:MutableMap<String, Any?>,
    private val resultCallback:(Map<String, Any?>) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Each recording overwrites audioPath, so any later playback uses the path of the most
        // recent recording.
        DeviceCmdApi.audioPath = FileHelper.getAudioFilePath(
            YRIPCServiceManager.getApplication(), deviceId, YRCXSDK.getUserPassword())
        YRLog.d(
            DeviceCmdApi.TAG,
            ("-->> startAudRecord audioPath:" + DeviceCmdApi.audioPath)
        )

        // The request value under cmdKey is parsed as an Int and passed unchanged to
        // startAudRecord as the duration.
        val dur = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
        YRLog.d(
            DeviceCmdApi.TAG,
            ("-->> startAudRecord dur:" + dur)
        )
        // The audio service listener is registered only once
        if (!DeviceCmdApi.initAudioLister) {
            DeviceCmdApi.initAudioLister = true

            DorbevoSmartAudService.getInstance().setAudServiceListener(DeviceCmdApi.audServiceListener)
        }

        val startAudRecRst =
            DorbevoSmartAudService.getInstance()
                .startAudRecord(
                    DeviceCmdApi.audioPath,
                    dur
                )

        dataMap["state"] = startAudRecRst
        dataMap["data"] = startAudRecRst
        dataMap["msg"] = if (startAudRecRst) "success" else "startAudRecord fail"
        resultMap[cmdKey] = dataMap
        resultCallback.invoke(resultMap)

    }
}
