/*
 * Routes named function calls from the middle-service layer to the shared XPlayerController
 * singleton. registerSelf passes the Application to the controller and then registers this class
 * under the "yrxplayer" key. request answers four functions at once by wrapping controller results
 * in okResponse. requestAsync covers those four plus init, page and player opening, device
 * transform and download, and always replies through the listener. Function names that match no
 * branch get errorNoFunctionResponse.
 */
package com.braderix.xplayer

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.xplayer.controller.XPlayerController

class YRXPlayer: YRMiddleService() {
    private val TAG = YRXPlayer::class.java.simpleName

    /**
     * The controller is given the Application first, so it already holds it by the time the
     * service is registered under "yrxplayer".
     */
    override fun registerSelf(application: Application?) {
        initMiddleService(application)
        YRMiddleServiceManager.registerServiceClass("yrxplayer",
            YRXPlayer::class.java.name, "yrxplayer module")
    }
    private fun initMiddleService(application: Application?) {
        XPlayerController.instance.setApplication(application)
    }

    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // Subscriptions are not supported: every listening call is answered with the no-function
        // error, and nothing is sent when listener is null.
        listener?.onCall(errorNoFunctionResponse())
    }

    override fun request(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?
    ): YRMiddleServiceResponse<*> {
        // Names are tested in order and the first match wins. Names such as init or open_page
        // reach the error at the end here and are only handled by requestAsync.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("get_preview_picture",
                protocol)) {
            return okResponse(XPlayerController.instance.getPreviewPicturePath(parameters))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("get_dns_resolution",
                protocol)) {
            return okResponse(XPlayerController.instance.resolveDnsUrl(parameters))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("get_dns_resolution_model",
                protocol)) {
            return okResponse(XPlayerController.instance.resolveDnsUrlInfo(parameters))
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("show_device_rate",
                protocol)) {
            XPlayerController.instance.showDeviceRateDialog(parameters)
            // The dialog is shown without waiting. The payload is okResponse(true) wrapped in
            // another okResponse, so a caller must unwrap twice to reach true.
            return okResponse(okResponse(true))
        }
        return errorNoFunctionResponse()
    }

    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // Every async call is logged at error level, including its full protocol and parameter
        // maps.
        YRLog.e(TAG, "-->> requestAsync protocol $protocol parameters $parameters")
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init",
                protocol)) {
            // Each controller callback value is wrapped in okResponse. The thread it is delivered
            // on depends on when the controller invokes the callback.
            XPlayerController.instance.init(parameters) {
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_page",
                protocol)) {
            XPlayerController.instance.openPage(parameters) {
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_live",
                protocol)) {
            // play mode: 0 live, 2 from home view history, 3 playback
            XPlayerController.instance.openLivePlayer(0,
                parameters) {
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_playback",
                protocol)) {
            // The play mode comes from formHomeViewHistory. For example, true gives mode 2 (from
            // home view history) and false gives 3 (playback).
            XPlayerController.instance.openLivePlayer(if (DataFormatUtil.parseParamAsBoolean(parameters, "formHomeViewHistory")) 2 else 3,
                parameters) {
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_live_p2p",
                protocol)){
            // The P2P player uses the same mode numbers as open_live and open_playback: 0 here, 2
            // or 3 below.
            XPlayerController.instance.openLiveP2PPlayer(0,
                parameters) {
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_playback_p2p",
                protocol)){
            XPlayerController.instance.openLiveP2PPlayer(if (DataFormatUtil.parseParamAsBoolean(parameters, "formHomeViewHistory")) 2 else 3,
                parameters) {
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("transformdevice",
                protocol)){
            XPlayerController.instance.transformDevice(parameters) {
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("get_preview_picture",
                protocol)) {
            // Unlike request, which returns getPreviewPicturePath directly, this branch uses
            // getPreviewPictureBySync and replies from its callback.
            XPlayerController.instance.getPreviewPictureBySync(parameters) {
                listener?.onCall(okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("get_dns_resolution",
                protocol)) {
            // The result is computed inside the mainThread block, so resolveDnsUrl runs there
            // rather than on the caller's thread.
            mainThread {
                listener?.onCall(okResponse(XPlayerController.instance.resolveDnsUrl(parameters)))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("get_dns_resolution_model",
                protocol)) {
            mainThread {
                listener?.onCall(okResponse(XPlayerController.instance.resolveDnsUrlInfo(parameters)))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("show_device_rate",
                protocol)) {
            // The listener is passed straight to the controller, so any reply for this function
            // comes from showDeviceRateDialog and not from this class.
            XPlayerController.instance.showDeviceRateDialog(parameters, listener)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("download",
                protocol)) {
            // An empty lambda is passed as the second argument. The final callback's value is sent
            // inside mainThread as a map under the key "result".
            XPlayerController.instance.download(parameters, {}) {
                mainThread { listener?.onCall(okResponse(mapOf( "result" to it))) }
            }
        } else {
            // Unmatched function names get the no-function error. If the listener is null, no
            // reply is sent.
            listener?.onCall(errorNoFunctionResponse())
        }
    }

}
