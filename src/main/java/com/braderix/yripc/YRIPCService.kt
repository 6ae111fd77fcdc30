/*
 * Routes named function calls from the middle-service framework to the IPC device managers and
 * sends back framework responses. registerSelf sets up YRIPCServiceManager and then registers this
 * class under "yripc". request answers at once from cached or configured data. requestAsync starts
 * manager operations whose callbacks post responses to the main thread. listening adds or removes
 * listeners through YRIPCController. Most failed lookups still return ok responses holding empty
 * collections or false; only settings/set, delete, connect and disconnect reply with error
 * responses.
 */
package com.braderix.yripc

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.braderix.yripc.middleservice.manager.YRDeviceCacheManager
import com.braderix.yripc.middleservice.manager.YRIPCServiceManager

/**
 * Holds no state besides the log tag; device data, configuration and listeners are reached through
 * YRIPCServiceManager, YRDeviceCacheManager and YRIPCController by their type names.
 */
class YRIPCService : YRMiddleService() {
    /**
     * Evaluates to "YRIPCService" and prefixes every log line written here.
     */
    private val TAG = YRIPCService::class.java.simpleName

    /**
     * Runs the manager setup in a fixed order: application, database, device configure map, then
     * BLE configure map. With a null application all four steps are skipped.
     */
    private fun initMiddleService(application: Application?) {
        if (application != null) {
            YRIPCServiceManager.let { manager ->
                manager.setApplication(application)
                manager.initDatabase(application)
                manager.initDeviceConfigureMap()
                manager.initBleConfigureMap()
            }
        }
        // Runs even when the application is null, so categories are registered whether or not the
        // database and configure maps were set up.
        YRIPCServiceManager.registerCategories()
    }

    /**
     * Returns the response unchanged after logging the protocol and response at error level, so
     * every successful synchronous answer leaves a log entry.
     */
    private fun invokeResponse(protocol: Map<String, String?>?, response: YRMiddleServiceResponse<Any>): YRMiddleServiceResponse<Any> {
        YRLog.e(TAG, "-->> invokeOkResponse protocol $protocol result $response")
        return response
    }

    override fun registerSelf(application: Application?){
        initMiddleService(application)
        // Runs after initMiddleService, so the managers are set up before this class name is
        // registered under the "yripc" key.
        YRMiddleServiceManager.registerServiceClass("yripc", YRIPCService::class.java.name, "YRIPCService")
    }

    /**
     * Dispatches listener registration. It checks the combined function/sub-function pair, so
     * "list/add" and "list/remove" must match as a whole.
     */
    override fun listening(protocol: Map<String, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        // A null listener makes the call return with no response at all, not even an error.
        listener ?: return
        YRLog.d(TAG, "listening url=${protocol?.get("YRMiddleServiceProtocolURLName")} lifeCycle=$lifeCycle parameters=$parameters")
        // Both the register and unregister paths pass lifeCycle to the controller, so a missing
        // one is rejected first with a parameter error posted on the main thread.
        if (lifeCycle == null) {
            mainThread { listener.onCall(errorParametersResponse("lifeCycle参数丢失")) }
            return
        }
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("list/add", protocol)) {
            // 监听
            YRIPCController.registerListener(protocol, parameters, lifeCycle, listener)
            return
        }
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("list/remove", protocol)) {
            // 取消监听
            YRIPCController.unregisterListener(protocol, parameters, lifeCycle, listener)
            return
        }
        // An unknown function is reported through the controller using the parameters, not through
        // the listener passed in.
        YRIPCController.invokeListenResponseScCallback(parameters, errorNoFunctionResponse())
    }

    /**
     * Answers synchronously; the first matching branch returns, and a protocol that matches none
     * gets errorNoFunctionResponse instead of null.
     */
    override fun request(protocol: Map<String, String?>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<out Any?>? {
        when {
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdeviceinfo", protocol) -> {
                // A null from the cache is replaced with an empty map, so an unknown device still
                // yields an ok response whose body is {}.
                return invokeResponse(protocol, okResponse(YRDeviceCacheManager.getDeviceInfoSync(parameters) ?: emptyMap<String, Any?>()))
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdevicelist", protocol) -> {
                return invokeResponse(protocol, okResponse(YRDeviceCacheManager.getDeviceListSync(parameters)))
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("gethublistorigindata", protocol) -> {
                return invokeResponse(protocol, okResponse(YRDeviceCacheManager.getHubListOriginDataSync(parameters)))
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdevicelistorigindata", protocol) -> {
                return invokeResponse(protocol, okResponse(YRDeviceCacheManager.getDeviceListOriginDataSync(parameters)))
            }
            // Uses the combined function/sub-function check, unlike the plain function-name checks
            // around it; in requestAsync the same "settings" call is matched by name and its
            // sub-function is read separately.
            YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("settings/get", protocol)-> {
                return invokeResponse(protocol, okResponse(YRDeviceCacheManager.getDeviceAttributeSync(parameters)))
            }
            // Returns the map built by initDeviceConfigureMap during registration, with no lookup
            // by parameters.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdeviceconfig", protocol)-> {
                return invokeResponse(protocol, okResponse(YRIPCServiceManager.getDeviceConfigureMap()))
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getbleconfig", protocol)-> {
                return invokeResponse(protocol, okResponse(YRIPCServiceManager.getBleConfigureMap()))
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdeviceproduceidlist", protocol)-> {
                return invokeResponse(protocol, okResponse(YRIPCServiceManager.getDeviceProductIdList()))
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getneedopendetect", protocol)-> {
                return invokeResponse(protocol, okResponse(YRDeviceCacheManager.needOpenDetect(parameters)))
            }
        }
        return errorNoFunctionResponse()
    }

    /**
     * Each branch hands the manager callbacks that post the reply through mainThread. The two "no
     * such function" replies are the exception: they call the listener directly on the calling
     * thread.
     */
    override fun requestAsync(protocol: Map<String, String?>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        YRLog.i(TAG, "requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")
        when {
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init_data", protocol) -> {
                // 初始化数据
                YRIPCServiceManager.initData(parameters) { result ->
                    mainThread { listener?.onCall(okResponse(result)) }
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("destroy_data", protocol) -> {
                // 销毁数据
                YRIPCServiceManager.destroyData { result ->
                    mainThread { listener?.onCall(okResponse(result)) }
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("p2pglobalinit", protocol) -> {
                // 初始化p2p
                YRIPCServiceManager.p2pGlobalInit(parameters) { result, errorMsg ->
                    if (result) {
                        // A failed P2P init is still reported as ok with false; the error message
                        // goes only to the log.
                        mainThread { listener?.onCall(okResponse(true)) }
                    } else {
                        mainThread { listener?.onCall(okResponse(false)) }
                        YRLog.d(TAG, "-->> p2pglobalinit error:$errorMsg")
                    }
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getsetchecklist", protocol) -> {
                YRIPCServiceManager.getSetChecklist { result ->
                    mainThread { listener?.onCall(okResponse(result)) }
                }
            }
            // Follows the same pattern as p2pglobalinit: true or false inside an ok response, with
            // the failure message only logged.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("p2pconnsettoken", protocol) -> {
                // 初始化token等参数
                YRIPCServiceManager.p2pConnSetToken(parameters) { result, errorMsg ->
                    if (result) {
                        mainThread { listener?.onCall(okResponse(true)) }
                    } else {
                        mainThread { listener?.onCall(okResponse(false)) }
                        YRLog.d(TAG, "-->> p2pConnSetToken error:$errorMsg")
                    }
                }
            }
            // Passes three callbacks: failure answers with an empty list, success answers with the
            // result, and the third forwards its result to the registered listeners.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdevicelist", protocol) -> {
                // 获取设备列表
                YRIPCServiceManager.getDeviceList(parameters, { result, errorMsg ->
                    mainThread {
                        listener?.onCall(okResponse(mutableListOf<Any>()))
                    }
                }, { result ->
                    mainThread {
                        listener?.onCall(okResponse(result))
                    }
                }, { result ->
                    mainThread {
                        // The controller is notified on the main thread here. The hub-list branch
                        // below calls notifyListeners directly, on whatever thread the manager
                        // uses.
                        YRIPCController.notifyListeners(result)
                    }
                })
            }
            // Uses the same three-callback shape as getdevicelist, but the third callback is not
            // wrapped in mainThread.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("gethubdevicelist", protocol) -> {
                // 获取网关设备列表
                YRIPCServiceManager.getGatewayList(parameters, { result, errorMsg ->
                    mainThread {
                        listener?.onCall(okResponse(mutableListOf<Any>()))
                    }
                }, { result ->
                    mainThread {
                        listener?.onCall(okResponse(result))
                    }
                }, { result ->
                    YRIPCController.notifyListeners(result)
                })
            }
            // On failure the caller gets an ok response with an empty mutable map, not an error.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdeviceinfo", protocol) -> {
                // 获取单个设备的详细信息
                YRIPCServiceManager.getDeviceInfo(parameters, { result, errorMsg ->
                    mainThread { listener?.onCall(okResponse(mutableMapOf<String, Any?>())) }
                }, { result ->
                    mainThread { listener?.onCall(okResponse(result)) }
                })
            }
            // Uses the same failure-to-empty-map pattern as getdeviceinfo, here for device
            // settings info.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdevicesetinfo", protocol) -> {
                YRIPCServiceManager.getSettingInfo(parameters, { result, errorMsg ->
                    mainThread { listener?.onCall(okResponse(mutableMapOf<String, Any?>())) }
                }, { result ->
                    mainThread { listener?.onCall(okResponse(result)) }
                })
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("settings", protocol) -> {
                // The sub-function is compared ignoring case, so "set", "Set" and "SET" all choose
                // this branch.
                if (DataFormatUtil.parseParamAsString(protocol, "YRMiddleServiceSubFunctionName").equals("set", true)) {
                    // 设置设备属性
                    YRIPCServiceManager.setDeviceAttribute(parameters, { result, errorMsg ->
                        mainThread { listener?.onCall(errorParametersResponse(errorMsg ?: "")) }
                        // The failure is answered with an error response carrying the message; the
                        // result and message are also logged.
                        YRLog.d(TAG, "-->> settings/set result:$result errorMsg: $errorMsg")
                    }, { result ->
                        YRLog.d(TAG, "-->> settings/set result: $result")
                        // Logs the success result, then posts it; the failure callback above
                        // instead replies with a parameter error carrying the message, or "" when
                        // the message is null.
                        mainThread { listener?.onCall(okResponse(result)) }
                    })
                } else if (DataFormatUtil.parseParamAsString(protocol, "YRMiddleServiceSubFunctionName").equals("get", true)) {
                    // 获取设备属性
                    YRIPCServiceManager.getDeviceAttribute(parameters, { result, errorMsg ->
                        mainThread { listener?.onCall(okResponse(mutableMapOf<String, Any?>())) }
                        // Unlike settings/set, a failed get answers ok with an empty map and only
                        // logs the error.
                        YRLog.d(TAG, "-->> settings/get result: $result errorMsg:$errorMsg")
                    }, { result ->
                        mainThread { listener?.onCall(okResponse(result)) }
                    })
                } else {
                    // A sub-function other than set or get is answered immediately on the calling
                    // thread.
                    listener?.onCall(errorNoFunctionResponse())
                }
            }
            // Success is reported as true; a failure passes the manager's error message to the
            // caller in a parameter error response.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("delete", protocol) -> {
                // 删除设备
                YRIPCServiceManager.deleteDevice(parameters) { result, errorMsg ->
                    if (result) {
                        mainThread { listener?.onCall(okResponse(true)) }
                    } else {
                        mainThread { listener?.onCall(errorParametersResponse(errorMsg)) }
                    }
                }
            }
            // Uses the same reply pattern as delete: ok(true) on success, parameter error with the
            // message on failure.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("connect", protocol) -> {
                // 上线
                YRIPCServiceManager.connect(parameters) { result, errorMsg ->
                    if (result) {
                        mainThread { listener?.onCall(okResponse(true)) }
                    } else {
                        mainThread { listener?.onCall(errorParametersResponse(errorMsg)) }
                    }
                }
            }
            // Uses the same reply pattern as connect.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("disconnect", protocol) -> {
                // 下线
                YRIPCServiceManager.disconnect(parameters) { result, errorMsg ->
                    if (result) {
                        mainThread { listener?.onCall(okResponse(true)) }
                    } else {
                        mainThread { listener?.onCall(errorParametersResponse(errorMsg)) }
                    }
                }
            }
            // The success callback is passed as a trailing lambda after the failure callback; a
            // failure answers with an empty list and is logged at error level.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("gethubchilddevicelist", protocol) -> {
                // 获取网关下设备列表
                YRIPCServiceManager.getHubChildDeviceList(parameters, { result, errorMsg ->
                    mainThread { listener?.onCall(okResponse(mutableListOf<Any?>())) }
                    YRLog.e(TAG, "-->> getHubChildDeviceList result: $result errorMsg:$errorMsg")
                }) { result ->
                    mainThread { listener?.onCall(okResponse(result)) }
                }
            }
            // Answered at once from the map filled during registration; the same data is also
            // available from the synchronous request path.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getdeviceconfig", protocol) -> {
                // 获取设备配置
                mainThread { listener?.onCall(okResponse(YRIPCServiceManager.getDeviceConfigureMap())) }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getbleconfig", protocol) -> {
                // 获取蓝牙配置
                mainThread {
                    // Mirrors getdeviceconfig for the BLE configure map, posted on the main
                    // thread.
                    listener?.onCall(okResponse(YRIPCServiceManager.getBleConfigureMap()))
                }
            }
            else -> {
                // An unmatched function name is answered directly, without switching to the main
                // thread.
                listener?.onCall(errorNoFunctionResponse())
            }
        }
    }
}
