package com.mivizo.bluetooth

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper

class YRXBluetooth : YRMiddleService() {
    /**
     * Log tag for most log lines here; the per-device scan logs use the full class name instead.
     */
    private val TAG = this.javaClass.getSimpleName()

    /**
     * Function names matched against the incoming protocol; start and stop are checked in
     * requestAsync, the scanresult names only in listening.
     */
    val YR_BLUETOOTH_FUNCTION_START_SCAN = "startscan"
    val YR_BLUETOOTH_FUNCTION_STOP_SCAN = "stopscan"
    val YR_BLUETOOTH_FUNCTION_SCAN_RESULT_ADD = "scanresult/add"
    val YR_BLUETOOTH_FUNCTION_SCAN_RESULT_REMOVE = "scanresult/remove"

    /**
     * Registers this class by name under the "yrxbluetooth" key so the manager can route requests
     * here; the context argument is not used.
     */
    override fun registerSelf(context: Application?) {
        //注册当前服务类
        YRMiddleServiceManager.registerServiceClass(
            "yrxbluetooth",
            YRXBluetooth::class.java.getName(),
            "YRBluetooth Module"
        )
    }

    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        YRLog.log(
            TAG,
            "-->> requestAsync url=" + protocol?.get("YRMiddleServiceProtocolURLName") + " parameters=" + parameters
        )


        // Names are tested in order and every matched branch returns, so anything unmatched falls
        // through to the no-function error at the end.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("show", protocol)) {
            invokeResponse(protocol, listener, YRMiddleService.okResponse<Any>(true))
            return
        }
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                YR_BLUETOOTH_FUNCTION_START_SCAN,
                protocol
            )
        ) {
            // Caller parameters go to the start route unchanged, and the listener hears back only
            // when that route invokes the callback.
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrbluetooth/startscan",
                parameters
            ) { result ->
                XLogHelper.log(
                    TAG,
                    "-->> yrxbluetooth startScan $result"
                )
                invokeResponse(protocol, listener, result)
            }
            return
        }
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                YR_BLUETOOTH_FUNCTION_STOP_SCAN,
                protocol
            )
        ) {
            // Stop ignores the caller's parameters and always sends an empty map.
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrbluetooth/stopscan",
                emptyMap<String, Any>()
            ) { result ->
                XLogHelper.log(
                    TAG,
                    "-->> yrxbluetooth stopScan $result"
                )
                invokeResponse(protocol, listener, result)
            }
            return
        }
        invokeResponse(protocol, listener, YRMiddleService.errorNoFunctionResponse())
    }

    private fun invokeResponse(
        protocol: Map<String, String>?,
        listener: YRMiddleServiceListener?,
        responsed: YRMiddleServiceResponse<*>?
    ) {
        XLogHelper.log(
            TAG,
            "-->> invokeResponse protocol $protocol result $responsed"
        )
        // With a null listener the response is only logged, then dropped.
        if (listener != null) {
            listener.onCall(responsed)
        }
    }

    override fun request(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?
    ): YRMiddleServiceResponse<*> {
        YRLog.log(
            TAG,
            "-->> request url=" + protocol?.get("YRMiddleServiceProtocolURLName") + " parameters=" + parameters
        )

        // Only "show" is answered synchronously, with ok(true); scan functions called through this
        // path get the no-function error.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("show", protocol)) {
            return invokeResponse(protocol, YRMiddleService.okResponse<Any>(true))
        } else {
            return YRMiddleService.errorNoFunctionResponse()
        }
    }

    /**
     * Synchronous counterpart of the listener overload: logs the response and returns the same
     * object.
     */
    private fun invokeResponse(
        protocol: Map<String, String>?,
        result: YRMiddleServiceResponse<*>
    ): YRMiddleServiceResponse<*> {
        XLogHelper.log(
            TAG,
            "-->> invokeOkResponse protocol $protocol result $result"
        )
        return result
    }

    /**
     * Acknowledges a listening call through the listener stored under "scCallBack_" in the
     * parameters; if the key is missing or holds another type, nothing is called. A null result
     * becomes ok(true).
     */
    @JvmOverloads
    private fun invokeListenResponseScCallback(
        parameters: Map<String, Any?>?,
        result: YRMiddleServiceResponse<*>? = null
    ) {
        val listener: YRMiddleServiceListener? = null
        val `object` =
            parameters?.get("scCallBack_")
        val listener2 =
            if (`object` is YRMiddleServiceListener) `object` else listener
        listener2?.onCall(result ?: YRMiddleService.okResponse<Any>(true))
    }

    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        YRLog.log(
            TAG,
            "-->> listening url=" + protocol?.get("YRMiddleServiceProtocolURLName") + " lifeCycle=" + lifeCycle + " parameters=" + parameters
        )

        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                YR_BLUETOOTH_FUNCTION_SCAN_RESULT_ADD,
                protocol
            )
        ) {
            // The subscription sends an empty map, not the caller's parameters. In the callback
            // only responses with code 1000 and a non-null payload are handled; others never reach
            // the listener.
            YRMiddleServiceManager.listening(
                "yrcx://yrbluetooth/scanresult/add",
                lifeCycle,
                emptyMap<String, Any>()
            ) { result ->
                if (result != null && result.code == 1000 && result.responsed != null) {
                    val scanResults =
                        result.responsed as List<MutableMap<String, Any>?>?
                    YRLog.log(
                        TAG,
                        "-->>yrxbluetooth ListenerAdd scanResul=$scanResults"
                    )
                    // Each entry is its own listener call, so a batch of three entries with
                    // non-empty names plus one without produces three onCall invocations, each
                    // carrying one JSON string.
                    if (!scanResults.isNullOrEmpty()) {
                        for (scanResult in scanResults) {
                            if (scanResult!!.containsKey("name") && DataFormatUtil.parseParamAsString(
                                    scanResult,
                                    "name"
                                )!!.isNotEmpty()
                            ) {
                                // Both branches parse the entry and send the same response; they
                                // differ only in log text and whether the log comes before or
                                // after delivery.
                                if (BleHelper.instance.isOsaioBuild()) {
                                    val scanResult2 =
                                        BleHelper.instance.parseScanResult(scanResult)
                                    YRLog.log(
                                        this.javaClass.getName(),
                                        "-->>yrxbluetooth ListenerAdd osaio scanResult2=$scanResult2"
                                    )
                                    invokeResponse(
                                        protocol,
                                        listener,
                                        YRMiddleService.okResponse<Any?>(
                                            JsonConvertUtil.convertToJson(scanResult2)
                                        )
                                    )
                                } else {
                                    val scanResult2 =
                                        BleHelper.instance.parseScanResult(scanResult)
                                    invokeResponse(
                                        protocol,
                                        listener,
                                        YRMiddleService.okResponse<Any?>(
                                            JsonConvertUtil.convertToJson(scanResult2)
                                        )
                                    )
                                    YRLog.log(
                                        this.javaClass.getName(),
                                        "-->>yrxbluetooth ListenerAdd dorbevo scanResult2=$scanResult2"
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Runs right after the subscription is registered, before any scan result arrives, so
            // scCallBack_ gets an ok(true) acknowledgement rather than scan data.
            invokeListenResponseScCallback(parameters)
            return
        }
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                YR_BLUETOOTH_FUNCTION_SCAN_RESULT_REMOVE,
                protocol
            )
        ) {
            // Removal results are forwarded as received, with no code check, filtering or
            // conversion.
            YRMiddleServiceManager.listening(
                "yrcx://yrbluetooth/scanresult/remove",
                lifeCycle,
                emptyMap<String, Any>()
            ) { result -> listener?.onCall(result) }
            invokeListenResponseScCallback(parameters)
            return
        }
        // An unmatched function is reported only through the scCallBack_ listener; the listener
        // argument is not called here.
        val responsed =
            YRMiddleService.errorNoFunctionResponse()
        invokeListenResponseScCallback(parameters, responsed)
    }
}
