/*
 * Exposes Bluetooth LE operations to the middle-service layer by routing protocol function names
 * to YRBluetoothServiceController. registerSelf records the module under the "yrbluetooth" key and
 * initialises the BLE core, and callers then reach it through three entry points. listening adds
 * or removes long-lived event listeners, request answers state queries synchronously, and
 * requestAsync runs scan, connection and data operations whose results arrive through a
 * YRMiddleServiceListener. Controller results are wrapped in okResponse and passed through
 * invokeResponse, which logs them and, for listener-based calls, forwards them, while unmatched
 * function names produce errorNoFunctionResponse.
 */
package com.mivizo.bluetooth

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.bluetooth.middleservice.YRBluetoothServiceController
import com.mivizo.bluetooth.quickble.core.QuickBleCore
import com.mivizo.logger.YRLog
import com.dylanc.longan.application

class YRBluetooth : YRMiddleService() {
    /**
     * Log tag used by every log call in this class; it resolves to "YRBluetooth".
     */
    private val TAG = YRBluetooth::class.java.simpleName

    /**
     * Records this class's name under the "yrbluetooth" key, then initialises QuickBleCore with
     * longan's global application object, so the context argument is not read here.
     */
    override fun registerSelf(context: Application?) {
        YRMiddleServiceManager.registerServiceClass("yrbluetooth", YRBluetooth::class.java.name, "YRBluetooth Module")
        QuickBleCore.instance.init(application)
    }

    /**
     * Each branch hands the controller a lambda that wraps whatever the controller passes it in
     * okResponse and sends it to serviceListener, so with a null serviceListener the call still
     * goes through but results are only logged. Right after the add or remove call, the optional
     * "scCallBack_" listener in parameters receives okResponse(true) as an acknowledgement,
     * separate from the event results. Scan and BLE-state listeners are keyed only by lifecycle,
     * while connection and data listeners are also given parameters.
     */
    override fun listening(
        serviceProtocol: Map<String, String>?,
        lifecycle: Any?,
        parameters: Map<String, Any>,
        serviceListener: YRMiddleServiceListener?
    ) {
        YRLog.d(TAG, "-->> listening url=" + serviceProtocol?.get("YRMiddleServiceProtocolURLName") + " lifeCycle=" + lifecycle + " parameters=" + parameters)
        // Matching here uses checkServiceAllFunctionNameAssignable, whereas request and
        // requestAsync use checkServiceFunctionNameAssignable; the first branch whose check passes
        // is the only one run.
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("scanresult/add", serviceProtocol)) {
            YRBluetoothServiceController.listenScanCallbackAdd(lifecycle){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
            invokeListenResponseScCallback(parameters)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("scanresult/remove", serviceProtocol)) {
            YRBluetoothServiceController.removeScanListener(lifecycle){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
            invokeListenResponseScCallback(parameters)
        }else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("connectstate/add", serviceProtocol)) {
            YRBluetoothServiceController.listenConnectionCallbackAdd(parameters,lifecycle){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
            invokeListenResponseScCallback(parameters)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("connectstate/remove", serviceProtocol)) {
            YRBluetoothServiceController.removeConnectionListener(parameters,lifecycle){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
            invokeListenResponseScCallback(parameters)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("receivedata/add", serviceProtocol)) {
            YRBluetoothServiceController.listenDataReceivedCallbackAdd(parameters,lifecycle){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
            invokeListenResponseScCallback(parameters)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("receivedata/remove", serviceProtocol)) {
            YRBluetoothServiceController.removeDataReceivedListener(parameters,lifecycle){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
            invokeListenResponseScCallback(parameters)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("blestate/add", serviceProtocol)) {
            YRBluetoothServiceController.listenBleStateActionCallbackAdd(lifecycle){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
            invokeListenResponseScCallback(parameters)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("blestate/remove", serviceProtocol)) {
            YRBluetoothServiceController.removeBleStateListener(lifecycle){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
            invokeListenResponseScCallback(parameters)
        } else {
            // An unknown function name is reported only to the "scCallBack_" listener;
            // serviceListener is not called in this case.
            val errorNoFunctionResponse = errorNoFunctionResponse<Any>()
            invokeListenResponseScCallback(parameters, errorNoFunctionResponse)
        }
    }

    /**
     * Only getblestate and setblestate are served synchronously, and the controller's result is
     * returned to the caller instead of being sent to a listener.
     */
    override fun request(serviceProtocol: Map<String, String>?, parameters: Map<String, Any>): YRMiddleServiceResponse<*> {
        YRLog.d(TAG, "-->> request url=" + serviceProtocol?.get("YRMiddleServiceProtocolURLName") + " parameters=" + parameters)
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getblestate", serviceProtocol)) {
            val okResponse = okResponse<Any>(YRBluetoothServiceController.getBleState())
            return invokeResponse(serviceProtocol, okResponse)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("setblestate", serviceProtocol)) {
            val okResponse = okResponse<Any>(YRBluetoothServiceController.setBleState(parameters))
            return invokeResponse(serviceProtocol, okResponse)
        } else {
            // Unmatched names return the error directly without going through invokeResponse, so
            // no response log line is written for them.
            return errorNoFunctionResponse<Any>()
        }
    }

    /**
     * Scan, connect, disconnect, senddata and write results come back through the controller's
     * lambda, which may run after this method has returned; each result then reaches
     * serviceListener wrapped in okResponse.
     */
    override fun requestAsync(
        serviceProtocol: Map<String, String>?,
        parameters: Map<String, Any>,
        serviceListener: YRMiddleServiceListener?
    ) {
        YRLog.d(TAG, "-->> requestAsync url=" + serviceProtocol?.get("YRMiddleServiceProtocolURLName") + " parameters=" + parameters)
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("startscan", serviceProtocol)) {
            YRBluetoothServiceController.startScan(parameters){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("stopscan", serviceProtocol)) {
            YRBluetoothServiceController.stopScan(parameters){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("connect", serviceProtocol)) {
            YRBluetoothServiceController.connect(parameters){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("disconnect", serviceProtocol)) {
            YRBluetoothServiceController.disconnect(parameters){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("senddata", serviceProtocol)) {
            YRBluetoothServiceController.sendData(parameters){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("write", serviceProtocol)) {
            YRBluetoothServiceController.writeData(parameters){
                invokeResponse(serviceProtocol,serviceListener,okResponse(it))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getblestate", serviceProtocol)) {
            // The state getter and setter are also accepted here, but their answer is delivered to
            // the listener before this method returns.
            invokeResponse(serviceProtocol,serviceListener,okResponse(YRBluetoothServiceController.getBleState()))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("setblestate", serviceProtocol)) {
            invokeResponse(serviceProtocol,serviceListener,okResponse(YRBluetoothServiceController.setBleState(parameters)))
        } else {
            val errorNoFunctionResponse = errorNoFunctionResponse<Any>()
            // Unlike listening, an unknown name here is reported to serviceListener, not to a
            // "scCallBack_" entry.
            invokeResponse(serviceProtocol, serviceListener, errorNoFunctionResponse)
        }
    }

    /** Acknowledges a successful listener registration to the optional "scCallBack_" listener. */
    private fun invokeListenResponseScCallback(parameters: Map<String, Any>?) {
        var scCallback: YRMiddleServiceListener? = null
        val scCallbackObj = parameters?.get("scCallBack_")
        // A value of any other type is ignored, leaving scCallback null so no acknowledgement is
        // sent.
        if (scCallbackObj is YRMiddleServiceListener) {
            scCallback = scCallbackObj
        }
        scCallback?.onCall(okResponse(true))
    }

    /**
     * Same lookup as the overload above, but delivers the given response; listening uses it to
     * report an unknown function name. If the key is absent or holds something other than a
     * YRMiddleServiceListener, the response is dropped without any log.
     */
    private fun invokeListenResponseScCallback(parameters: Map<String, Any>?, response: YRMiddleServiceResponse<Any>) {
        var scCallback: YRMiddleServiceListener? = null
        val scCallbackObj = parameters?.get("scCallBack_")
        if (scCallbackObj is YRMiddleServiceListener) {
            scCallback = scCallbackObj
        }
        scCallback?.onCall(response)
    }

    /**
     * Logs at error level and returns the same response unchanged, so request can log a result and
     * return it in one expression.
     */
    private fun invokeResponse(serviceProtocol: Map<String,String>?, response: YRMiddleServiceResponse<*>): YRMiddleServiceResponse<*> {
        YRLog.e(TAG,  "-->> invokeOkResponse protocol $serviceProtocol result $response")
        return response
    }

    /**
     * Logs, then delivers the response to serviceListener if one was supplied; with a null
     * listener the response is only logged.
     */
    private fun invokeResponse(serviceProtocol: Map<String,String>?, serviceListener: YRMiddleServiceListener?, response: YRMiddleServiceResponse<*>) {
        YRLog.e(TAG, "-->> invokeResponse protocol $serviceProtocol result $response")
        serviceListener?.onCall(response)
    }
}
