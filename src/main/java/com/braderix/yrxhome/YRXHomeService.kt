/*
 * Exposes the home feature to the middle-service layer by turning calls addressed to "yrxhome"
 * into calls on YRXHomeManager. registerSelf hands the application to the manager first and then
 * registers this class under that key. requestAsync, request and listening each pick an action by
 * matching the function name in the protocol map, trying the names in order. Any name that none of
 * them handles gets errorNoFunctionResponse. Most async results are posted to the main thread
 * before they reach the listener.
 */
package com.braderix.yrxhome

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread

class YRXHomeService : YRMiddleService() {

    private val TAG = YRXHomeService::class.java.simpleName
    private fun initMiddleService(application: Application?) {
        YRXHomeManager.initApplication(application)
    }

    override fun registerSelf(application: Application?) {
        // The manager gets the application first, and only then is the class registered by name.
        initMiddleService(application)
        YRMiddleServiceManager.registerServiceClass("yrxhome", YRXHomeService::class.java.name, "YRIPCService")
    }

    override fun requestAsync(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
        YRLog.i(TAG, "-->> requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=${parameters}")
        // The first function name that matches wins; any other name falls through to the error
        // branch at the end.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_page", protocol)) {
            // The callback result from openHome is wrapped in okResponse and posted to the main
            // thread before the listener sees it.
            YRXHomeManager.openHome(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("onbackpressed", protocol)) {
            // The listener is passed straight to the manager here, with no hop to the main thread,
            // unlike the other branches.
            YRXHomeManager.onBackPressedSupport(listener)
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getsaveddata", protocol)) {
            // The whole call is posted, so getSavedData itself runs on the main thread and answers
            // the listener on its own.
            mainThread { YRXHomeManager.getSavedData(parameters, listener) }
        }
        else {
            listener?.onCall(errorNoFunctionResponse())
        }

    }

    /**
     * Only open_page and query_time_info are served synchronously, so onbackpressed and
     * getsaveddata get errorNoFunctionResponse on this path.
     */
    override fun request(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?): YRMiddleServiceResponse<*>? {
        var response: YRMiddleServiceResponse<*>? = null
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_page", protocol)) {
            response = okResponse(YRXHomeManager.openHome(parameters))
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("query_time_info", protocol)) {
            // The time info is turned into a JSON string before wrapping, and the method returns
            // here directly.
            return okResponse(JsonConvertUtil.convertToJson(YRXHomeManager.queryTimeInfo()))
        }
        else {
            response = errorNoFunctionResponse()
        }
        return response
    }

    override fun listening(protocol: MutableMap<String, String>?, lifeCycle: Any?, parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
        // With no listener there is nothing to report, so it returns before logging.
        if (listener == null) { return }
        YRLog.d(TAG, "listening url=${protocol?.get("YRMiddleServiceProtocolURLName")} lifeCycle=${lifeCycle} parameters=${parameters}")
        // A missing lifeCycle is reported to the listener as a parameter error, on the main
        // thread.
        if (lifeCycle == null) {
            mainThread {
                listener.onCall(errorParametersResponse("lifeCycle参数丢失"))
            }
            return
        }
        // With a lifeCycle, no function listens yet; the no-function response goes to the callback
        // stored in parameters, not to listener.
        mainThread {
            invokeListenResponseScCallback(parameters, errorNoFunctionResponse())
        }
    }
    private fun invokeListenResponseScCallback(parameters: MutableMap<String, Any>?, response: YRMiddleServiceResponse<*>) {
        // The callback is read under the key "scCallBack_"; if it is missing or not a
        // YRMiddleServiceListener, the response is dropped silently.
        val scCallback = parameters?.get("scCallBack_")
        val callback = if (scCallback is YRMiddleServiceListener) scCallback else null
        callback?.onCall(response)
    }
}
