/*
 * Completes a PIR setting change in two device round trips. It receives the result of reading the
 * current PirState, changes the one field picked by cmdKey to the value in requestMap, and writes
 * the whole state back with camSetPIRMode. When the write returns code 0, the new value goes into
 * dataMap["data"], into the cached attributes through YRIPCHelper.updateSingleAttr, and to
 * resultCallback as {cmdKey: dataMap}. The caller's dataMap and resultMap are filled in place and
 * passed as the reply. A failed read is passed to resultCallback unchanged, and every other
 * failure yields state false with a msg.
 */
package com.braderix.yripc.greendao.processor

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.dorbevo.sdk.device.DeviceCmdService
import com.dorbevo.sdk.device.bean.SensitivityLevel
import com.dorbevo.sdk.device.bean.hub.PirState
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

internal class SetPirCallback(
    private val cmdKey: String,
    private val dataMap: MutableMap<String, Any?>,
    private val resultMap: MutableMap<String, Any?>,
    private val resultCallback: ((Map<String, Any?>) -> Unit),
    private val requestMap: Map<String, Any?>,
    private val deviceId: String
) : (Map<String, Any?>) -> Unit {
    /**
     * Called with the read result, where the entry under cmdKey is expected to carry "state" and,
     * on success, a PirState under "data".
     */
    override fun invoke(it: Map<String, Any?>) {
        XLogHelper.log(DeviceCmdApi.TAG, "-->> get camGetPIRMode result: $it")
        val internalData = DataFormatUtil.parseParamAsMap(it, cmdKey)
        val state = DataFormatUtil.parseParamAsBoolean(internalData, "state")
        if (state) {
            // The safe cast turns a missing value, or one of another type, into null, which ends
            // in a failure reply before any write.
            val pirState = internalData.get("data") as? PirState
            if (pirState == null) {
                dataMap["state"] = false
                dataMap["msg"] = "cmdKey:$cmdKey pirState get fail"
                resultMap[cmdKey] = dataMap
                resultCallback.invoke(resultMap)
                return
            }
            // Keys are compared ignoring case, so "sirenonoff" takes this branch too; a request
            // value of 1 means on and any other number means off.
            if (cmdKey.equals("SirenOnOff", true)) {
                val siren = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                // Siren already in the requested state: report success without sending a command
                if (pirState.siren == (siren == 1)) {
                    dataMap["state"] = true
                    dataMap["data"] = (siren == 1)
                    // The cache is refreshed even though the device is not written, e.g. request 1
                    // with pirState.siren already true replies {state: true, data: true}.
                    YRIPCHelper.instance.updateSingleAttr(
                        deviceId,
                        cmdKey,
                        (siren == 1)
                    )
                    resultMap[cmdKey] = dataMap
                    resultCallback.invoke(resultMap)
                    return
                }
                pirState.siren = siren == 1
            } else if (cmdKey.equals("RecordingLength", true)) {
                val recordingLength = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                // The request integer is sent as the recording duration as it is.
                pirState.duration = recordingLength
            } else if (cmdKey.equals("PirDetectCurrentMode", true)) {
                val level = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                // The request integer is mapped to a SensitivityLevel, and the reply later reports
                // that level's intValue, not the raw request.
                val sensitivityLevel = SensitivityLevel.getSensitivityLevel(level)
                pirState.sensitivityLevel = sensitivityLevel
            } else if (cmdKey.equals("PirDetectSW", true)) {
                val sw = DataFormatUtil.parseParamAsInt(requestMap, cmdKey)
                val enable = sw == 1
                pirState.enable = enable
            } else {
                // Unsupported keys are rejected here, before camSetPIRMode, so the device is not
                // touched.
                dataMap["state"] = false
                dataMap["msg"] = "cmdKey:$cmdKey not support set"
                resultMap[cmdKey] = dataMap
                resultCallback.invoke(resultMap)
                return
            }
            val deviceCmdService =
                DeviceCmdService.getInstance(YRIPCServiceManager.getApplication())
            // The reply is built inside the asynchronous result callback; code 0 is success and
            // any other code becomes a failure whose msg carries the code.
            deviceCmdService.camSetPIRMode(deviceId, pirState) { code ->
                XLogHelper.log(DeviceCmdApi.TAG, "-->> camSetPIRMode $it")
                if (code == 0) {
                    if (cmdKey.equals("SirenOnOff", true)) {
                        // Values are read back from pirState, i.e. what was sent, not from the
                        // device.
                        dataMap["data"] = pirState.siren
                        YRIPCHelper.instance.updateSingleAttr(
                            deviceId,
                            cmdKey,
                            pirState.siren
                        )
                        dataMap["state"] = true
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    } else if (cmdKey.equals("RecordingLength", true)) {
                        dataMap["data"] = pirState.duration
                        YRIPCHelper.instance.updateSingleAttr(
                            deviceId,
                            cmdKey,
                            pirState.duration
                        )
                        dataMap["state"] = true
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    } else if (cmdKey.equals("PirDetectCurrentMode", true)) {
                        dataMap["data"] = pirState.sensitivityLevel.intValue
                        YRIPCHelper.instance.updateSingleAttr(
                            deviceId,
                            cmdKey,
                            pirState.sensitivityLevel.intValue
                        )
                        dataMap["state"] = true
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    } else if (cmdKey.equals("PirDetectSW", true)) {
                        dataMap["data"] = pirState.enable
                        YRIPCHelper.instance.updateSingleAttr(
                            deviceId,
                            cmdKey,
                            pirState.enable
                        )
                        dataMap["state"] = true
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    } else {
                        dataMap["state"] = false
                        dataMap["msg"] = "cmdKey:$cmdKey camSetPIRMode not support"
                        resultMap[cmdKey] = dataMap
                        resultCallback.invoke(resultMap)
                    }
                } else {
                    dataMap["state"] = false
                    dataMap["msg"] = "cmdKey:$cmdKey camSetPIRMode code $code"
                    resultMap[cmdKey] = dataMap
                    resultCallback.invoke(resultMap)
                }
            }
        } else {
            // The read failure map is forwarded unchanged, so the caller sees the read's error and
            // dataMap and resultMap are left untouched.
            resultCallback.invoke(it)
        }
    }
}
