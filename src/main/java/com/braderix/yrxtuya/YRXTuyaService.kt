/*
 * Bridges a middle-service protocol to YRXTuyaManager: callers address it by function name, and
 * each call is matched against a fixed set of names and handed to a manager method. request
 * answers getinfo and islogin synchronously. requestAsync handles the rest and posts each callback
 * result to the main thread. listening adds or removes listeners in a shared YRMultiplesListen,
 * tied to a lifecycle object. The notify requests push data to whichever key the last add call
 * stored, so a subscriber only receives pushes once its add has run.
 */
package com.braderix.yrxtuya

import android.app.Application
import com.mivizo.base.middleservice.ResponseData
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.mainThread
import com.braderix.yrxtuya.helper.YRTyManager

/**
 * Subclass of YRMiddleService. deviceListenerKey and familyListenerKey hold the function-name
 * entry from the most recent device or family add, and a remove does not clear them. mulListener
 * stays null until configurationInitialization creates it, so every use goes through a safe call.
 */
class YRXTuyaService : YRMiddleService() {
    //设备监听
    var deviceListenerKey: String? = null

    //家庭监听
    var familyListenerKey: String? = null

    //多路监听
    var mulListener: YRMultiplesListen? = null

    private val TAG = YRXTuyaService::class.java.simpleName
    /**
     * Runs the base setup first, then creates the listener holder that listening and the notify
     * requests share through mulListener.
     */
    override fun configurationInitialization() {
        super.configurationInitialization()
        mulListener = YRMultiplesListen()
    }

    override fun registerSelf(application: Application?) {
        // Initialisation runs before the class is registered under the key "yrxtuya", with its
        // class name and a display label.
        initMiddleService(application)
        YRMiddleServiceManager.registerServiceClass(
            "yrxtuya",
            YRXTuyaService::class.java.name,
            "YRXTuya接口服务"
        )
    }

    /**
     * 初始化服务
     */
    private fun initMiddleService(application: Application?) {
        // A null application skips the three setup calls, yet registerCategory below still runs.
        application?.apply {
            YRXTuyaManager.initApplication(this)
            YRXTuyaManager.initLoadingStateView()
            YRTyManager.initTy(this)
        }
        YRXTuyaManager.registerCategory()
    }

    /**
     * sc回调
     */
    private fun invokeListenResponseScCallback(parameters: Map<String, Any>?) {
        // The optional "scCallBack_" entry is used only if it is a YRMiddleServiceListener; a
        // missing key or any other type is silently ignored. A match always receives
        // okResponse(true).
        val scCallBack = parameters?.get("scCallBack_")
        var scListener: YRMiddleServiceListener? = null
        if (scCallBack is YRMiddleServiceListener) {
            scListener = scCallBack
        }
        scListener?.let {
            it.onCall(YRMiddleService.okResponse(true))
        }
    }

    /**
     * 统一返回
     */
    private fun invokeResponse(
        protocol: Map<String, String>?,
        result: YRMiddleServiceResponse<Any>
    ): YRMiddleServiceResponse<Any> {
        // Logs at error level for every request, including successful ones, and returns result
        // unchanged, so it only adds a log line.
        XLogHelper.e(TAG, "-->> invokeOkResponse protocol $protocol result $result")
        return result
    }


    /**
     * Answers every call through listener: errors go out at once, and registrations are answered
     * on the main thread.
     */
    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // With no listener there is nobody to answer, so the call returns without logging or
        // registering anything.
        if (listener == null)
            return

        YRLog.a(TAG, "listening url=${protocol?.get("YRMiddleServiceProtocolURLName")} lifeCycle=${lifeCycle} parameters=${parameters}")
        // Subscriptions are tied to lifeCycle, so without it nothing is registered and the
        // listener gets a parameter error on the main thread.
        if (lifeCycle == null) {
            mainThread {
                listener?.onCall(
                    YRMiddleService.errorParametersResponse("lifeCycle参数丢失")
                )
            }
            return
        }

        // Matching uses checkServiceAllFunctionNameAssignable against the full names below. The
        // four branches differ only in add versus remove and in which key field is written.
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                "devicelistener/add",
                protocol
            )
        ) { //设备监听添加
            // The protocol's function-name entry becomes the subscriber key and is stored so
            // notifydevicechange can later address this subscriber. If the entry is missing,
            // nothing is registered, but success is still reported.
            protocol?.get("YRMiddleServiceFunctionName").apply {
                this?.let {
                    deviceListenerKey = it
                    mulListener?.addListen(it, lifeCycle, listener)
                }

            }
            // The side-channel callback fires before the main listener. An add answers with
            // empty-string data, while a remove answers with true.
            mainThread {
                invokeListenResponseScCallback(parameters)
                listener?.onCall(YRMiddleService.okResponse(ResponseData.okData("")))
            }
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                "devicelistener/remove",
                protocol
            )
        ) { //设备监听移除
            // Removal uses the same function-name entry together with the lifecycle, and leaves
            // deviceListenerKey as it was.
            protocol?.get("YRMiddleServiceFunctionName").apply {
                this?.let {
                    mulListener?.removeListen(it, lifeCycle)
                }
            }
            mainThread {
                invokeListenResponseScCallback(parameters)
                listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(true)))
            }
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                "familylistener/add",
                protocol
            )
        ) { //家庭监听添加
            protocol?.get("YRMiddleServiceFunctionName").apply {
                this?.let {
                    // Same pattern as the device add, but this key is the one notifyfamilychange
                    // uses.
                    familyListenerKey = it
                    mulListener?.addListen(it, lifeCycle, listener)
                }

            }
            mainThread {
                invokeListenResponseScCallback(parameters)
                listener?.onCall(YRMiddleService.okResponse(ResponseData.okData("")))
            }
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                "familylistener/remove",
                protocol
            )
        ) { //家庭监听移除
            protocol?.get("YRMiddleServiceFunctionName").apply {
                this?.let {
                    mulListener?.removeListen(it, lifeCycle)
                }
            }
            mainThread {
                invokeListenResponseScCallback(parameters)
                listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(true)))
            }
        } else {
            // An unknown name answers with errorNoFunctionResponse directly on the calling thread,
            // not through mainThread.
            listener?.onCall(YRMiddleService.errorNoFunctionResponse())
        }

    }

    override fun request(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?
    ): YRMiddleServiceResponse<*>? {

        // Only getinfo and islogin have synchronous forms, and their results are logged through
        // invokeResponse. Any other name returns errorNoFunctionResponse rather than null.
        return if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "getinfo",
                protocol
            )
        ) {
            return invokeResponse(protocol, YRMiddleService.okResponse(YRXTuyaManager.getInfo()))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "islogin",
                protocol
            )
        ) {
            return invokeResponse(protocol, YRMiddleService.okResponse(YRXTuyaManager.isLogin()))
        } else {
            YRMiddleService.errorNoFunctionResponse()
        }
    }

    /**
     * Dispatches on the function name through an if-chain, and the first matching branch wins.
     * getinfo and islogin also have async forms here, alongside the synchronous ones in request.
     */
    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // Every request is logged with its parameters unless the URL contains "login", so login
        // and islogin calls stay out of this log while logout is logged. A missing protocol or URL
        // entry skips logging entirely.
        if (protocol != null) {
            if (protocol.contains("YRMiddleServiceProtocolURLName")) {
                if (protocol["YRMiddleServiceProtocolURLName"]?.contains("login") == false) {
                    YRLog.c(
                        TAG,
                        "requestAsync url=${protocol["YRMiddleServiceProtocolURLName"]} parameters=${parameters}"
                    )
                }
            }
        }
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "open_page",
                protocol
            )
        ) {
            // Each branch below gives the manager one or two callbacks and wraps every answer in
            // mainThread, so the listener is answered on the main thread wherever the manager
            // calls back from.
            YRXTuyaManager.openYRXTyPage(parameters) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "gettuyalist",
                protocol
            )
        ) {
            // A parameter error is not reported as a failure: the caller gets an ok response with
            // an empty map, the same shape as a list result.
            YRXTuyaManager.getDeviceList(parameters, errorParamCallback = {
                XLogHelper.e(TAG, "-->> gettuyalist errorParamCallback:${it}")
                mainThread {
                    listener?.onCall(
                        YRMiddleService.okResponse(ResponseData.okData(mutableMapOf<String, Any>()))
                    )
                }
            }) {
                XLogHelper.e(TAG, "-->> gettuyalist result:${it}")
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                }

            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "click_event",
                protocol
            )
        ) {
            // For click, slider and switch events, the failure callback becomes an ok response
            // with false data, so callers can tell failure apart only by the payload.
            YRXTuyaManager.clickEvent(parameters, {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(false)))
                }
            }) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("slider", protocol)) {
            YRXTuyaManager.sliderEvent(parameters, {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(false)))
                }
            }) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "switch_event",
                protocol
            )
        ) {
            YRXTuyaManager.switchEvent(parameters, {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(false)))
                }
            }) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "notifydevicechange",
                protocol
            )
        ) {
            // The manager's map is pushed to the subscriber stored by the last devicelistener/add,
            // and with no key yet the push is dropped. The requester gets true right away, without
            // waiting for the push.
            YRXTuyaManager.notifyDeviceChange(parameters) { map ->
                deviceListenerKey?.let {
                    mulListener?.callBack(it, YRMiddleService.okResponse(map))
                }
            }
            mainThread {
                listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(true)))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "notifyfamilychange",
                protocol
            )
        ) {
            // Same flow as notifydevicechange, but it pushes to the key stored by
            // familylistener/add.
            YRXTuyaManager.notifyFamilyChange(parameters) { map ->
                familyListenerKey?.let {
                    mulListener?.callBack(it, YRMiddleService.okResponse(map))
                }
            }
            mainThread {
                listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(true)))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "getdevicebean",
                protocol
            )
        ) {
            // Here a failure is reported as errorParametersResponse carrying the manager's
            // message, unlike the list and event calls above. getsysmsglist and deletesysmsg
            // follow the same rule.
            YRXTuyaManager.getDeviceBean(parameters, {
                mainThread {
                    listener?.onCall(YRMiddleService.errorParametersResponse(it))
                }
            }) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "getinfo",
                protocol
            )
        ) {
            // Callback form of getinfo; it takes no parameters, unlike most branches.
            YRXTuyaManager.getInfo {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "getsysmsglist",
                protocol
            )
        ) {
            YRXTuyaManager.getTuyaSysMsgList(parameters, {

                mainThread {
                    listener?.onCall(YRMiddleService.errorParametersResponse(it))
                }
            }) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "deletesysmsg",
                protocol
            )
        ) {
            YRXTuyaManager.deleteSysMsg(parameters, {

                mainThread {
                    listener?.onCall(YRMiddleService.errorParametersResponse(it))
                }
            }) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "destroy_data",
                protocol
            )
        ) {
            // Takes no parameters, and the result is wrapped in okData.
            YRXTuyaManager.destroyData() {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ResponseData.okData(it)))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "gethomelist",
                protocol
            )
        ) {
            // A failure answers with an ok response holding an empty list rather than an error.
            // Results are passed directly, without ResponseData.okData.
            YRXTuyaManager.getHomeList(parameters, {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(ArrayList<Map<String, Any>>()))
                }
            }) {
                XLogHelper.b(TAG, "-->> getHomeList result:${it}")
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(it))
                }

            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "login",
                protocol
            )
        ) {
            // Both callback values are packed into a map under "result" and "error". The caller
            // gets an ok response even when login fails and must check the error entry.
            YRXTuyaManager.login(parameters) { result, error ->
                mainThread {
                    val dic = mutableMapOf<String, Any>()
                    dic["result"] = result
                    dic["error"] = error
                    listener?.onCall(YRMiddleService.okResponse(dic))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "islogin",
                protocol
            )
        ) {
            // isLogin is read inside the main-thread block, so its value reflects the moment that
            // block runs.
            mainThread {
                listener?.onCall(YRMiddleService.okResponse(YRXTuyaManager.isLogin()))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "logout",
                protocol
            )
        ) {
            // Only result is forwarded; the error value is not passed on.
            YRXTuyaManager.logout(parameters) { result, error ->
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(result))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "avatar",
                protocol
            )
        ) {
            // The response carries the callback's second argument, named error, and the first
            // argument is not passed on.
            YRXTuyaManager.getAvatar { result, error ->
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(error))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "createHome",
                protocol
            )
        ) {
            // createHome and updatenickname forward the manager result unchanged, without okData.
            YRXTuyaManager.createHome(parameters) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "updatenickname",
                protocol
            )
        ) {
            YRXTuyaManager.updateNickName(parameters) {
                mainThread {
                    listener?.onCall(YRMiddleService.okResponse(it))
                }
            }
        } else {
            // As in listening, an unknown name is answered on the calling thread rather than
            // through mainThread.
            listener?.onCall(YRMiddleService.errorNoFunctionResponse())
        }

    }


}
