/*
 * Exposes a smart-home kit as a middle service, routing calls by function name to
 * YRSmartHomeKitManager. Synchronous requests are never served. requestAsync handles "register"
 * and the device-list queries "getdevicelist" and "list", posting each listener reply to the main
 * thread. listening adds or removes device-list event listeners tied to a lifeCycle object. Any
 * other function name ends in errorNoFunctionResponse.
 */
package com.braderix.yrxhome

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.mainThread

class YRSmartHomeKitService : YRMiddleService() {
    var mulListener: YRMultiplesListen? = null
    private val TAG = YRSmartHomeKitService::class.java.simpleName
    override fun configurationInitialization() {
        super.configurationInitialization()
        mulListener = YRMultiplesListen()
    }

    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass("yrsmarthomekit", YRSmartHomeKitService::class.java.name,"YRIPCService")
    }

    override fun request(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?): YRMiddleServiceResponse<*>? {
        // Every synchronous call gets the no-function error, so callers must use requestAsync or
        // listening.
        return errorNoFunctionResponse()
    }

    override fun requestAsync(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
        XLogHelper.e(TAG, "-->> requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")
        // The parameters are forwarded unchanged, and the listener gets true at once rather than
        // after any registration result.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("register", protocol)) {
            YRSmartHomeKitManager.registerProtocol(parameters)
            mainThread{
                listener?.onCall(okResponse(true))
            }
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdevicelist", protocol) || YRMiddleServiceUtil.checkServiceFunctionNameAssignable("list", protocol)){
            // The copy lets "category" be added without changing the caller's map; null parameters
            // give an empty copy.
            val sendParams = mapOf<String, Any>().toMutableMap()
            sendParams.putAll(parameters ?: mapOf())
            if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("list", protocol)){
                // For example, categoryList [1, 2] and parames {a: b} give category = [{category:
                // 1, param: {a: b}}, {category: 2, param: {a: b}}], with every entry sharing the
                // same param map.
                val categoryArray = DataFormatUtil.parseParamAsList<Any?>(parameters, "categoryList")
                val pamesMap = DataFormatUtil.parseParamAsMap(parameters, "parames")
                val mapArray = arrayListOf<Map<String , Any?>>()
                categoryArray.forEach {
                    mapArray.add(mapOf("category" to it,"param" to pamesMap))
                }
                sendParams.put("category",mapArray)
            }
            // The first lambda handles completion with result and error, and the second handles
            // device data, so the listener can be called by both.
            YRSmartHomeKitManager.getDeviceList(sendParams,
                    { result, error ->
                       mainThread {
                           // Completion always answers with an empty map, whatever the result or
                           // error; the outcome is only logged.
                           listener?.onCall(okResponse(mutableMapOf<String, Any>()))
                       }
                        XLogHelper.log(TAG, "-->>  getDeviceList result:$result error:$error")
                    },
                    { deviceData ->
                        mainThread {
                            listener?.onCall(okResponse(deviceData))
                        }
                    }
            )
        }else{
            listener?.onCall(errorNoFunctionResponse())
        }
    }

    override fun listening(protocol: MutableMap<String, String>?, lifeCycle: Any?, parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
        // Without a listener there is nowhere to report, so the call is dropped silently.
        if (listener == null) {
            return
        }
        YRLog.log(TAG,"listening url=${protocol?.get("YRMiddleServiceProtocolURLName")} lifeCycle=$lifeCycle parameters=$parameters")
        // A lifeCycle is required to bind the listener; when it is missing, a parameter error is
        // posted on the main thread.
        if (lifeCycle == null) {
            mainThread { listener.onCall(errorParametersResponse("lifeCycle参数丢失")) }
            return
        }
        // Matching here uses the all-function-name check on the full "list/add" path, unlike the
        // single-name checks in requestAsync.
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("list/add", protocol)) {
            YRSmartHomeKitManager.deviceListEventListenerAdd(protocol, parameters, lifeCycle, listener)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("list/remove", protocol)) {
            YRSmartHomeKitManager.deviceListEventListenerRemove(protocol, parameters, lifeCycle, listener)
        } else {
            // For unknown names, the error goes through the manager's callback helper with the
            // parameters rather than straight to the listener.
            YRSmartHomeKitManager.invokeListenResponseScCallback(parameters, errorNoFunctionResponse())
        }
    }
}
