/*
 * Connects multi-live features to the middle-service layer. It routes module actions, passes
 * responses to listeners and asks the WebRTC route to change audio. moduleOperation stores each
 * device's connection type and session id in MultiEventTrack maps keyed by uuid. Results reach
 * callers through YRMiddleServiceListener.onCall, either directly or, for listen-style calls,
 * through the scCallBack_ entry posted to the main thread. updateAudio reduces the async response
 * to one Boolean.
 */
package com.braderix.yrxmultilive.controller

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dylanc.longan.mainThread
import com.dorbevo.common.utils.configure.PhoneUtil
import com.braderix.yrxmultilive.util.MultiEventTrack

object XMultiLiveController {
    /**
     * Helper method to pass a response to a service listener
     */
    fun invokeResponse(
        listener: YRMiddleServiceListener?,
        response: YRMiddleServiceResponse<*>?
    ) {
        // When the listener is null, the response is dropped without any error.
        listener?.onCall(response)
    }

    /**
     * Invoke scCallBack_ callback in parameters on the main thread
     */
    fun invokeListenResponseScCallback(
        parameters: Map<String, Any>?,
        response: YRMiddleServiceResponse<Any>
    ) {
        // The listener is looked up under the scCallBack_ key. If that entry is missing or is not
        // a YRMiddleServiceListener, nothing is called.
        mainThread {
            (parameters?.get("scCallBack_") as? YRMiddleServiceListener)?.onCall(response)
        }
    }

    /**
     * Whether the phone model is SM-G9600
     */
    fun isSamsung_G9600(): Boolean {
        // The match ignores case, so "sm-g9600" also counts.
        return PhoneUtil.getDeviceModel().equals("SM-G9600", true)
    }

    /**
     * handle module operation
     */
    fun moduleOperation(
        parameters: Map<String, Any>?,
        listener: @JvmSuppressWildcards YRMiddleServiceListener?
    ) {
        val action = DataFormatUtil.parseParamAsString(parameters, "action")
        if (action == "updateDeviceConnectionType") {
            val uuid = DataFormatUtil.parseParamAsString(parameters, "uuid")
            val connectType = DataFormatUtil.parseParamAsInt(parameters, "connectType")
            val sessionId = DataFormatUtil.parseParamAsInt(parameters, "sessionId")
            // Both maps are keyed by uuid, so a repeated call for the same device overwrites the
            // earlier connectType and sessionId.
            MultiEventTrack.mConnectType[uuid] = connectType
            MultiEventTrack.mSessionId[uuid] = sessionId
            invokeResponse(listener, YRMiddleService.okResponse(true))
        } else {
            // Any other action, including an absent one, gets a parameter-error response instead
            // of ok.
            invokeResponse(listener, YRMiddleService.errorParametersResponse("unknown action"))
        }
    }

    fun updateAudio(
        enableSpeaker: Boolean, enableMic: Boolean, scene: String = "",
        callback: (Boolean) -> Unit,
    ) {
        // Logged at error level on every call; scene is used only in this log line.
        YRLog.e(TAG, "-->> AudioUtil updateAudio $scene enableSpeaker $enableSpeaker enableMic $enableMic")
        val parameters = linkedMapOf<String, Any>().apply {
            put("enableSpeaker", enableSpeaker)
            put("enableMic", enableMic)
        }

        // The callback gets true only when the response is non-null, its code is 1000 and
        // responsed parses as true. For example, code 1000 with responsed false still yields
        // false.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/update_audio",
            parameters
        ) { response: YRMiddleServiceResponse<*>? ->
            callback(
                response != null && response.code == 1000 && DataFormatUtil.parseBoolean(
                    response.responsed
                )
            )
        }
    }
}
