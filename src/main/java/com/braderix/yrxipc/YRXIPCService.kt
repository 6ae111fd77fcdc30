/*
 * Registers itself with YRXIPCManager's host registry under the name "yrxipc" and answers
 * asynchronous calls by matching the function name in the protocol map, then forwarding the
 * parameters to YRXIPCManager. Each matched call turns the manager's two callbacks into a listener
 * reply wrapped in mainThread. registerSelf should run before any request, since it is where the
 * Application reaches YRXIPCManager. Synchronous requests and listening always answer with the
 * no-function error.
 */
package com.braderix.yrxipc

import android.app.Application
import com.mivizo.base.middleservice.ResponseData
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread

class YRXIPCService : YRMiddleService() {

    private val TAG: String = YRXIPCService::class.java.simpleName

    /**
     * Hands the Application, which may be null, to YRXIPCManager; registerSelf calls this before
     * registering the class name, so the manager holds it before any call is routed here.
     */
    private fun initMiddleService(application: Application?) {
        YRXIPCManager.setApplication(application)
    }

    override fun configurationInitialization() {
        super.configurationInitialization()
    }

    override fun registerSelf(application: Application?) {
        initMiddleService(application)
        // The second argument is the fully qualified class name, so moving or renaming this class
        // changes the registered value.
        YRMiddleServiceManager.registerServiceClass(
            "yrxipc",
            YRXIPCService::class.java.name,
            "YRXIPCService接口服务"
        )
    }

    override fun request(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any?>?
    ): YRMiddleServiceResponse<*>? {
        // The synchronous path supports no function names: every call gets the no-function error
        // whatever the protocol says.
        return YRMiddleService.errorNoFunctionResponse()
    }

    override fun requestAsync(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        // A null protocol or a missing "YRMiddleServiceProtocolURLName" entry prints as null
        // rather than failing.
        YRLog.d(TAG, "requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=${parameters}")

        // Branches are tested top to bottom and the first name accepted by
        // checkServiceFunctionNameAssignable wins; anything unmatched falls to the no-function
        // reply.
        when {
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "open_page",
                protocol
            ) -> {
                // The first callback value goes straight into okResponse; the second callback
                // argument is ignored.
                YRXIPCManager.openPage(parameters) { result, _ ->
                    mainThread {
                        listener?.onCall(YRMiddleService.okResponse(result))
                    }
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "getdevicelist",
                protocol
            ) -> {
                // The first callback discards both its arguments and replies with an empty map as
                // ok data, so the caller sees an empty result instead of an error; the second
                // wraps whatever it receives.
                YRXIPCManager.fetchDeviceListAsync(
                    parameters,
                    { _, _ ->
                        mainThread {
                            listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(mutableMapOf<String, Any?>())))
                        }
                    },
                    {
                        mainThread {
                            listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                        }
                    })
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "switch_event",
                protocol
            ) -> {
                // The first callback answers okData(false), still an ok response, and logs its
                // argument as errorMsg; the log sits outside mainThread, so it runs on the
                // callback's own thread. The second callback wraps its value as ok data.
                YRXIPCManager.setCameraOnOff(parameters, {
                    mainThread {
                        listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(false)))
                    }
                    YRLog.w(TAG, "-->> switch_event false errorMsg:$it")
                }, {
                    mainThread {
                        listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                    }
                })
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "light_switch_event",
                protocol
            ) -> {
                // Same two-callback pattern as switch_event: false plus a warning on the first,
                // the received value on the second.
                YRXIPCManager.setLightSwitch(parameters, {
                    mainThread {
                        listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(false)))
                    }
                    YRLog.w(TAG, "-->> light_switch_event false errorMsg:$it")
                }, {
                    mainThread {
                        listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                    }
                })
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "click_event",
                protocol
            ) -> {
                // Same two-callback pattern again, with click_event in the warning text.
                YRXIPCManager.clickDeviceItem(parameters, {
                    mainThread {
                        listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(false)))
                    }
                    YRLog.w(TAG, "-->> click_event false errorMsg:$it")
                }, {
                    mainThread {
                        listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                    }
                })
            }
            else -> {
                // Unlike the other branches, this reply is not wrapped in mainThread, so it is
                // delivered on the calling thread.
                listener?.onCall(YRMiddleService.errorNoFunctionResponse())
            }
        }
    }

    override fun listening(
        protocol: MutableMap<String, String>?,
        lifeCycle: Any?,
        parameters: MutableMap<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        // The listener argument is not used; the error goes to whatever listener the caller put
        // under "scCallBack_" in parameters.
        mainThread {
            val result = YRMiddleService.errorNoFunctionResponse()
            invokeListenResponseScCallback(parameters, result)
        }
    }

    private fun invokeListenResponseScCallback(parameters: MutableMap<String, Any?>?) {
        val listener = parameters?.get("scCallBack_") as? YRMiddleServiceListener
        listener?.onCall(YRMiddleService.okResponse(true))
    }

    private fun invokeListenResponseScCallback(
        parameters: MutableMap<String, Any?>?,
        response: YRMiddleServiceResponse<Any?>
    ) {
        // The safe cast turns a missing key, a null map or a value of another type into null, so
        // no reply is sent and nothing is thrown.
        val listener = parameters?.get("scCallBack_") as? YRMiddleServiceListener
        listener?.onCall(response)
    }

    // Logs the response and hands it back unchanged
    private fun invokeResponse(
        protocol: MutableMap<String, String>,
        response: YRMiddleServiceResponse<Any?>
    ): YRMiddleServiceResponse<Any?> {
        YRLog.e(TAG, "-->> invokeOkResponse protocol $protocol result $response")
        return response
    }
}
