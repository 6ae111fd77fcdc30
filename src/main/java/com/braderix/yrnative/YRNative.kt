/*
 * Gives callers of the middle-service protocol access to device features: screen brightness,
 * volume, Wi-Fi state, scanning and connecting, permissions, device info, a per-module MMKV
 * key-value cache, notification settings, the flashlight, store pages and page opening.
 * requestAsync and request choose a branch from the function name in the protocol map, call
 * YRNativeManager or YRNativeServiceController, wrap the value with okResponse and pass it through
 * invokeResponse. The async path delivers its reply on the main thread, while the sync path
 * returns the response. listening records listeners in the shared mulListener under the protocol's
 * function name and keeps the Wi-Fi keys in fields; the scan and connect callbacks started by
 * requestAsync use those keys to push later events. configurationInitialization has to have run
 * for those events to reach anyone, since mulListener starts null.
 */
package com.braderix.yrnative

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.mivizo.base.middleservice.ResponseData
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable
import com.mivizo.base.middleservice.YRMiddleServiceUtil.checkServiceFunctionNameAssignable
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.NotificationUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.dylanc.longan.mainThread
import com.tencent.mmkv.MMKV
import com.braderix.yrnative.middleservice.YRNativeServiceController
import com.braderix.yrnative.utils.MarketUtil
import com.braderix.yrnative.utils.network.WifiScanHelper
import com.braderix.yrnative.utils.network.WifiScanManager

/**
 * Middle-service component registered with YRMiddleServiceManager under the name "yrnative". Its
 * three entry points are requestAsync, request and listening, and each one routes a call by the
 * function name found in the protocol map.
 */
class YRNative : YRMiddleService() {
    private val TAG = YRNative::class.java.simpleName
    /**
     * Holds the listeners added through listening, keyed by function name. It is null until
     * configurationInitialization runs, and every use goes through ?., so events are dropped while
     * it is null.
     */
    var mulListener: YRMultiplesListen? = null;

    /**
     * Function name stored by the last "wifiscanresult/add". The scan callback started by
     * "wifiscanstart" pushes results to listeners under this key, and a later remove does not
     * clear it.
     */
    var wifiScanResultFunctionKey: String? = "";
    /**
     * Function name stored by the last "wificonnectstate/add". The connection-progress callback
     * started by "wificonnect" reads it.
     */
    var wifiConnectResultFunctionKey: String? = "";

    /**
     * Reply template for page opening. msg and data are inserted raw, so callers pass an already
     * quoted string and a JSON literal. For example, formatting with true, "\"\"" and "null"
     * yields {"result":true, "msg":"", "data":null}.
     */
    internal val CALLBACK_JSON = "{\"result\":%s, \"msg\":%s, \"data\":%s}"

    /**
     * Creates the listener registry that listening and the Wi-Fi callbacks share, after the base
     * configuration has been set up.
     */
    override fun configurationInitialization() {
        super.configurationInitialization()
        mulListener = YRMultiplesListen()
    }

    /**
     * Hands the application to YRNativeManager and starts Wi-Fi listening before this class name
     * is registered with the service manager.
     */
    override fun registerSelf(application: Application?) {
        initMiddleService(application)
        YRMiddleServiceManager.registerServiceClass(
            "yrnative", YRNative::class.java.name,
            "RN云套餐服务组件"
        )
    }

    private fun initMiddleService(application: Application?) {
        YRNativeManager.setApplication(application)
        //wifi扫描
        WifiScanManager.startListening()
    }

    /**
     * Asynchronous entry point. The first when branch whose name check matches the protocol runs,
     * so branch order decides which handler wins if two checks could match. Each reply goes
     * through invokeResponse inside mainThread, so the listener is called on the main thread.
     * Branches that wait on a controller callback reply only when that callback fires.
     */
    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {

        // Parameter maps whose text contains "password" are not logged. The test runs on the whole
        // toString, so the word in either a key or a value suppresses the log line.
        val isNotLog = parameters?.toString()?.contains("password") == true
        if (!isNotLog) YRLog.d(TAG, "requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")

        when {
            checkServiceAllFunctionNameAssignable("brightness/get", protocol) -> {
                // 获取亮度
                mainThread { invokeResponse(protocol, listener, okResponse(YRNativeManager.getScreenBrightness())) }
            }

            checkServiceAllFunctionNameAssignable("brightness/set", protocol) -> {
                // 设置亮度
                val brightness = DataFormatUtil.parseParamAsInt(parameters, "brightness")
                YRNativeManager.setScreenBrightness(brightness)
                mainThread { invokeResponse(protocol, listener, okResponse(null)) }
            }

            checkServiceAllFunctionNameAssignable("volume/set", protocol) -> {
                // 设置音量
                val result = YRNativeServiceController.setVolume(parameters)
                mainThread { invokeResponse(protocol, listener, okResponse(result)) }
            }

            checkServiceAllFunctionNameAssignable("volume/get", protocol) -> {
                // 获取音量
                val result = YRNativeServiceController.getAudioInfo(parameters)
                mainThread { invokeResponse(protocol, listener, okResponse(result)) }
            }

            checkServiceFunctionNameAssignable("opensetting", protocol) -> {
                //打开设置页面
                val result = YRNativeServiceController.openSettingPage(parameters)
                mainThread { invokeResponse(protocol, listener, okResponse(result)) }
            }

            checkServiceFunctionNameAssignable("iswifienable", protocol) -> {
                //wifi是否可用
                val result = YRNativeServiceController.isWifiEnabled
                mainThread { invokeResponse(protocol, listener, okResponse(result)) }
            }

            checkServiceFunctionNameAssignable("getwifiname", protocol) -> {
                // 获取当前WIFI连接的SSID
                val result = YRNativeServiceController.wifiSsid
                mainThread { invokeResponse(protocol, listener, okResponse(result)) }
            }

            checkServiceFunctionNameAssignable("locationenable", protocol) -> {// 判断位置服务是否可用
                val isLocationServiceEnable = YRNativeServiceController.isLocationServiceEnabled
                YRLog.e(YRNativeServiceController.TAG, "-->> isLocationServiceEnable 006 result $isLocationServiceEnable")
                mainThread { invokeResponse(protocol, listener, okResponse(isLocationServiceEnable)) }
            }

            checkServiceFunctionNameAssignable("checkpermission", protocol) -> {
                //检测权限状态
                val result = YRNativeServiceController.checkPermissions(parameters)
                mainThread { invokeResponse(protocol, listener, okResponse(result)) }
            }

            checkServiceFunctionNameAssignable("requestpermission", protocol) -> {
                //请求系统权限
                YRNativeServiceController.requestPermissions(parameters) { data ->
                    mainThread { invokeResponse(protocol, listener, okResponse(data)) }
                }
            }

            checkServiceFunctionNameAssignable("get_device_info", protocol) -> {
                //获取系统信息
                mainThread { invokeResponse(protocol, listener, okResponse(YRNativeServiceController.systemInfo)) }
            }

            checkServiceFunctionNameAssignable("getpermissions", protocol) -> {
                // 获取app权限组
                mainThread { invokeResponse(protocol, listener, okResponse(YRNativeServiceController.permissionGroups)) }
            }

            checkServiceFunctionNameAssignable("wifiscanstart", protocol) -> {
                // 开始扫描“当前”连接wifi信号变化
                val mode = DataFormatUtil.parseParamAsInt(parameters, "mode")
                // The first lambda answers this call. The WifiScanResultCallback goes on firing
                // afterwards and sends each scan, tagged with the mode parsed above, to listeners
                // under wifiScanResultFunctionKey instead of to this call's listener.
                YRNativeServiceController.startWifiScan(parameters, {
                    mainThread { invokeResponse(protocol, listener, okResponse(it)) }
                }, object : WifiScanHelper.WifiScanResultCallback {
                    override fun onWifiScanResult(list: List<Map<String, Any>>, cacheList: List<Map<String, Any>>) {
                        // The key is skipped only when null; whether anyone receives the result
                        // depends on a listener having been added under that key through
                        // listening.
                        wifiScanResultFunctionKey?.let { key ->
                            mainThread {
                                mulListener?.callBack(
                                    key,
                                    okResponse(ResponseData.okData(mapOf("mode" to mode, "list" to list, "cacheList" to cacheList)))
                                )
                            }
                        }
                    }
                })
            }

            checkServiceFunctionNameAssignable("wifiscanstop", protocol) -> {
                mainThread { invokeResponse(protocol, listener, okResponse(true)) }
            }

            // connectWifi takes two callbacks. The first answers this request, and the second
            // reports later connection progress, wrapped with ResponseData.okData, to listeners
            // under wifiConnectResultFunctionKey.
            checkServiceFunctionNameAssignable("wificonnect", protocol) -> {
                //连接wifi
                YRNativeServiceController.connectWifi(parameters,
                    { data ->
                        mainThread { invokeResponse(protocol, listener, okResponse(data)) }
                    },
                    { data ->
                        wifiConnectResultFunctionKey?.let { key ->
                            mainThread { mulListener?.callBack(key, okResponse(ResponseData.okData(data))) }
                        }
                    }
                )
            }

            checkServiceFunctionNameAssignable("wificonnectforcewifi", protocol) -> {
                // 断开wifi连接,或wiFi进入离线连接的状态
                YRNativeServiceController.disconnectWifi()
                mainThread { invokeResponse(protocol, listener, okResponse(true)) }
            }

            checkServiceFunctionNameAssignable("wificonnectreset", protocol) -> {
                // Stops the controller's Wi-Fi task and replies true; the synchronous request path
                // handles this name the same way.
                YRNativeServiceController.stopWifiTask()
                mainThread { invokeResponse(protocol, listener, okResponse(true)) }
            }

            checkServiceFunctionNameAssignable("wifidisconnect", protocol) -> {
                mainThread { invokeResponse(protocol, listener, okResponse(true)) }
            }

            //页面跳转功能函数，提供原生页面跳转功能
            checkServiceFunctionNameAssignable("openpage", protocol) -> {
                // Both page functions share loadpannel. openpage starts the page and reports
                // success, while getpage hands the loaded RN response back unchanged.
                loadpannel(false, parameters, listener)
            }

            checkServiceFunctionNameAssignable("getpage", protocol) -> {
                loadpannel(true, parameters, listener)
            }

            //RN或H5当前模块，存储数据
            checkServiceFunctionNameAssignable("setcache", protocol) -> {
                val mc = DataFormatUtil.parseParamAsString(parameters, "moduleName")
                val key = DataFormatUtil.parseParamAsString(parameters, "key")
                val value = parameters?.get("value")
                // Each module name opens its own MMKV instance, so the same key under two modules
                // holds separate values.
                val mmkv = MMKV.mmkvWithID(mc)
                // Booleans keep their type, and anything else is stored as its toString. For
                // example, the number 42 comes back from getcache as the string "42", and a
                // missing value is stored as the text "null".
                when(value) {
                    is Boolean -> mmkv.encode(key, value)
                    else -> mmkv.encode(key, value.toString())
                }
                mainThread { invokeResponse(protocol, listener, okResponse(null)) }
            }

            //RN或H5当前模块，取出key中的数据
            checkServiceFunctionNameAssignable("getcache", protocol) -> {
                val mc = DataFormatUtil.parseParamAsString(parameters, "moduleName")
                val key = DataFormatUtil.parseParamAsString(parameters, "key")
                val mmkv = MMKV.mmkvWithID(mc)
                // A string is read first. When none is stored, the Boolean reader is used, so a
                // key that was never set answers false rather than null.
                val result = mmkv.decodeString(key, null)
                if (result != null) {
                    mainThread { invokeResponse(protocol, listener, okResponse(result)) }
                } else {
                    mainThread { invokeResponse(protocol, listener, okResponse(mmkv.decodeBool(key, false))) }
                }
            }

            //RN或H5当前模块，删除key的键值对
            checkServiceFunctionNameAssignable("removecache", protocol) -> {
                val mc2 = DataFormatUtil.parseParamAsString(parameters, "moduleName")
                val key2 = DataFormatUtil.parseParamAsString(parameters, "key")
                MMKV.mmkvWithID(mc2).remove(key2)
                mainThread { invokeResponse(protocol, listener, okResponse(null)) }
            }

            //设置手机手电筒
            checkServiceAllFunctionNameAssignable("flashlight/set", protocol) -> {
                val on = DataFormatUtil.parseParamAsBoolean(parameters, "open")
                // When no application is available the flashlight is left untouched, yet the
                // caller still gets an ok reply.
                YRActivityManager.getApplication()?.let { YRNativeServiceController.setFlashLight(it, on) }
                mainThread { invokeResponse(protocol, listener, okResponse(null)) }
            }

            //打开应用商店，跳转目的应用加 type => {1: 微信}
            checkServiceFunctionNameAssignable("openappstore", protocol) -> {
                // With a type present, only type 1 opens a store page, for a fixed package name;
                // other types do nothing but still reply ok. Without a type, YRNativeManager opens
                // the store listing instead.
                if (parameters != null && parameters.containsKey("type")) {
                    val type = DataFormatUtil.parseParamAsInt(parameters, "type")
                    if (type == 1) {
                        YRActivityManager.getCurrentActivity()?.let { MarketUtil.openMarketForPackage(it, "com.tencent.mm") }
                    }
                    mainThread { invokeResponse(protocol, listener, okResponse(null)) }
                } else {
                    YRNativeManager.openStoreListing()
                    mainThread { invokeResponse(protocol, listener, okResponse(null)) }
                }
            }

            //打开系统通知权限设置页面
            checkServiceFunctionNameAssignable("opensystemnotificationsetting", protocol) -> {
                YRActivityManager.getApplication()?.let { NotificationUtil.openNotificationSetting(it) }
                mainThread { invokeResponse(protocol, listener, okResponse(null)) }
            }

            //检查系统通知权限
            checkServiceFunctionNameAssignable("checknotificationenable", protocol) -> {
                // isEnabled is null when no application is available, and the caller receives that
                // null.
                val isEnabled = YRActivityManager.getApplication()?.let { NotificationUtil.isNotificationEnabled(it) }
                mainThread { invokeResponse(protocol, listener, okResponse(isEnabled)) }
            }

            checkServiceFunctionNameAssignable("activitystack", protocol) -> {
                // Replies only when finishActivities calls back with its result.
                YRNativeServiceController.finishActivities(parameters) { result ->
                    mainThread { invokeResponse(protocol, listener, okResponse(result)) }
                }
            }

            else -> {
                // Unmatched names are answered with errorNoFunctionResponse through the listener.
                mainThread { invokeResponse(protocol, listener, errorNoFunctionResponse()) }
            }
        }
    }

    /**
     * Synchronous counterpart of requestAsync that returns the response directly. It covers fewer
     * names: requestpermission, wificonnect, wificonnectforcewifi, openpage, getpage,
     * flashlight/set, activitystack and the notification and store functions fall through to
     * errorNoFunctionResponse here.
     */
    override fun request(protocol: Map<String, String>?, parameters: Map<String, Any>?): YRMiddleServiceResponse<*> {
        YRLog.d(TAG, "request url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")

        when {
            checkServiceAllFunctionNameAssignable("brightness/get", protocol) -> {
                //获取亮度
                return invokeResponse(protocol, okResponse(YRNativeManager.getScreenBrightness()))
            }

            checkServiceAllFunctionNameAssignable("brightness/set", protocol) -> {
                //设置亮度
                val brightness = DataFormatUtil.parseParamAsInt(parameters, "brightness")
                YRNativeManager.setScreenBrightness(brightness)
                return invokeResponse(protocol, okResponse(null))
            }

            checkServiceAllFunctionNameAssignable("volume/set", protocol) -> {
                // 设置音量
                return invokeResponse(protocol, okResponse(YRNativeServiceController.setVolume(parameters)))
            }

            checkServiceAllFunctionNameAssignable("volume/get", protocol) -> {
                // 获取音量
                return invokeResponse(protocol, okResponse(YRNativeServiceController.getAudioInfo(parameters)))
            }

            checkServiceFunctionNameAssignable("opensetting", protocol) -> {
                //打开设置页面
                return invokeResponse(protocol, okResponse(YRNativeServiceController.openSettingPage(parameters)))
            }

            checkServiceFunctionNameAssignable("iswifienable", protocol) -> {
                //wifi是否可用
                return invokeResponse(protocol, okResponse(YRNativeServiceController.isWifiEnabled))
            }

            checkServiceFunctionNameAssignable("getwifiname", protocol) -> {
                //获取当前WIFI连接的SSID
                return invokeResponse(protocol, okResponse(YRNativeServiceController.wifiSsid))
            }

            checkServiceFunctionNameAssignable("locationenable", protocol) -> {
                // 判断是否开启定位服务
                val isLocationServiceEnable = YRNativeServiceController.isLocationServiceEnabled
                YRLog.e(YRNativeServiceController.TAG, "-->> isLocationServiceEnable 007 result $isLocationServiceEnable")
                return invokeResponse(protocol, okResponse(isLocationServiceEnable))
            }

            checkServiceFunctionNameAssignable("checkpermission", protocol) -> {
                //检测权限状态
                return invokeResponse(protocol, okResponse(YRNativeServiceController.checkPermissions(parameters)))
            }

            checkServiceFunctionNameAssignable("get_device_info", protocol) -> {
                //获取系统信息
                return invokeResponse(protocol, okResponse(YRNativeServiceController.systemInfo))
            }

            checkServiceFunctionNameAssignable("getpermissions", protocol) -> {
                //获取app权限组
                return invokeResponse(protocol, okResponse(YRNativeServiceController.permissionGroups))
            }

            checkServiceFunctionNameAssignable("wifiscanstart", protocol) -> {
                //开始扫描“当前”连接wifi信号变化
                return invokeResponse(protocol, okResponse(YRNativeServiceController.isWifiScanning(parameters)))
            }

            checkServiceFunctionNameAssignable("wifiscanstop", protocol) -> {
                return invokeResponse(protocol, okResponse(true))
            }

            checkServiceFunctionNameAssignable("wificonnectreset", protocol) -> {
                YRNativeServiceController.stopWifiTask()
                return invokeResponse(protocol, okResponse(true))
            }

            checkServiceFunctionNameAssignable("wifidisconnect", protocol) -> {
                return invokeResponse(protocol, okResponse(true))
            }

            checkServiceFunctionNameAssignable("setcache", protocol) -> {
                val mc = DataFormatUtil.parseParamAsString(parameters, "moduleName")
                val key = DataFormatUtil.parseParamAsString(parameters, "key")
                val value = parameters?.get("value")
                val mmkv = MMKV.mmkvWithID(mc)
                // Same storage rule as the asynchronous setcache: Booleans are stored as Booleans
                // and everything else as text.
                when (value) {
                    is Boolean -> mmkv.encode(key, value)
                    else -> mmkv.encode(key, value.toString())
                }
                return invokeResponse(protocol, okResponse(null))
            }

            checkServiceFunctionNameAssignable("getcache", protocol) -> {
                val mc = DataFormatUtil.parseParamAsString(parameters, "moduleName")
                val key = DataFormatUtil.parseParamAsString(parameters, "key")
                val mmkv = MMKV.mmkvWithID(mc)
                // Same fallback as in requestAsync: a string is read first, then a Boolean that
                // defaults to false.
                val result = mmkv.decodeString(key, null)
                if (result != null) {
                    return invokeResponse(protocol, okResponse(result))
                } else {
                    val boolResult = mmkv.decodeBool(key, false)
                    return invokeResponse(protocol, okResponse(boolResult))
                }
            }

            checkServiceFunctionNameAssignable("removecache", protocol) -> {
                val mc = DataFormatUtil.parseParamAsString(parameters, "moduleName")
                val key = DataFormatUtil.parseParamAsString(parameters, "key")
                MMKV.mmkvWithID(mc).remove(key)
                return invokeResponse(protocol, okResponse(null))
            }

            else -> return invokeResponse(protocol, errorNoFunctionResponse())
        }
    }

    /**
     * Adds or removes long-lived listeners. A null listener is ignored with no reply, and a null
     * lifeCycle is answered with errorNoFunctionResponse. Each matched branch first answers any
     * scCallBack_ listener carried in the parameters with ok true, then replies to the listener
     * itself.
     */
    override fun listening(protocol: Map<String, String>?, lifeCycle: Any?, parameters: Map<String, Any>?, listener: YRMiddleServiceListener?) {
        if (listener == null) return
        YRLog.i(TAG, "listening url=${protocol?.get("YRMiddleServiceProtocolURLName")} lifeCycle=$lifeCycle parameters=$parameters")
        if (lifeCycle == null) {
            mainThread { listener.onCall(errorNoFunctionResponse()) }
            return
        }

        when {
            checkServiceAllFunctionNameAssignable("wifiscanresult/add", protocol) -> {
                // The protocol's YRMiddleServiceFunctionName becomes the key. Storing it lets
                // later scan results from requestAsync find this listener through mulListener.
                protocol?.let {
                    it["YRMiddleServiceFunctionName"]?.let { it2 ->
                        wifiScanResultFunctionKey = it2
                        mulListener?.addListen(it2, lifeCycle, listener)
                    }
                }
                mainThread {
                    invokeListenResponseScCallback(parameters)
                    listener.onCall(okResponse(ResponseData.okData("")))
                }
            }

            checkServiceAllFunctionNameAssignable("wifiscanresult/remove", protocol) -> {
                // Removes only the listener for this key and lifeCycle; wifiScanResultFunctionKey
                // keeps its value.
                protocol?.let { it["YRMiddleServiceFunctionName"]?.let { it2 -> mulListener?.removeListen(it2, lifeCycle) } }
                mainThread {
                    invokeListenResponseScCallback(parameters)
                    listener.onCall(okResponse(ResponseData.okData(true)))
                }
            }

            // Scan-state add and remove only reply; nothing is registered in mulListener.
            checkServiceAllFunctionNameAssignable("wifiscanstate/add", protocol) -> {
                mainThread {
                    invokeListenResponseScCallback(parameters)
                    invokeResponse(protocol, listener, okResponse(""))
                }
            }

            checkServiceAllFunctionNameAssignable("wifiscanstate/remove", protocol) -> {
                mainThread {
                    invokeListenResponseScCallback(parameters)
                    invokeResponse(protocol, listener, okResponse(true))
                }
            }

            checkServiceAllFunctionNameAssignable("wificonnectstate/add", protocol) -> {
                // Same pattern as wifiscanresult/add, but this key feeds the connection-progress
                // callback of wificonnect.
                protocol?.let {
                    it["YRMiddleServiceFunctionName"]?.let { it2 ->
                        wifiConnectResultFunctionKey = it2
                        mulListener?.addListen(it2, lifeCycle, listener)
                    }
                }
                mainThread {
                    invokeListenResponseScCallback(parameters)
                    listener.onCall(okResponse(ResponseData.okData("")))
                }
            }

            checkServiceAllFunctionNameAssignable("wificonnectstate/remove", protocol) -> {
                protocol?.let { it["YRMiddleServiceFunctionName"]?.let { it2 -> mulListener?.removeListen(it2, lifeCycle) } }
                mainThread {
                    invokeListenResponseScCallback(parameters)
                    listener.onCall(okResponse(ResponseData.okData("")))
                }
            }

            // The phone's network coming and going ({"state": "connected" | "disconnected"}), for the P2P connections.
            checkServiceAllFunctionNameAssignable("network_state/add", protocol) -> {
                protocol?.get("YRMiddleServiceFunctionName")?.let { key ->
                    mulListener?.addListen(key, lifeCycle, listener)
                    // Each add passes a new callback to YRNativeManager.listenNetworkState. That
                    // callback sends a map of the form {"state": state} through mulListener to the
                    // listeners under the key, on the main thread.
                    YRNativeManager.listenNetworkState { state -> mainThread { mulListener?.callBack(key, okResponse(mapOf("state" to state))) } }
                }
                mainThread {
                    invokeListenResponseScCallback(parameters)
                    listener.onCall(okResponse(ResponseData.okData("")))
                }
            }

            checkServiceAllFunctionNameAssignable("network_state/remove", protocol) -> {
                protocol?.get("YRMiddleServiceFunctionName")?.let { key ->
                    mulListener?.removeListen(key, lifeCycle)
                    // Network listening is switched off only when getKeySize reports that no
                    // listener remains under this key.
                    if (mulListener?.getKeySize(key) == 0) YRNativeManager.listenNetworkState(null)
                }
                mainThread {
                    invokeListenResponseScCallback(parameters)
                    listener.onCall(okResponse(ResponseData.okData("")))
                }
            }

            else -> {
                // For an unknown name only scCallBack_ receives the error; the listener passed in
                // gets no reply.
                mainThread { invokeListenResponseScCallback(parameters, errorNoFunctionResponse()) }
            }
        }
    }


    //回调parameters中携带的scCallBack_
    private fun invokeListenResponseScCallback(parameters: Map<String, Any>?, response: YRMiddleServiceResponse<*>) {
        // scCallBack_ must be a YRMiddleServiceListener. A missing entry, or a value of any other
        // type, makes the safe cast yield null, and nothing is called.
        val scCallBack = parameters?.get("scCallBack_") as? YRMiddleServiceListener
        scCallBack?.onCall(response)
    }

    private fun invokeListenResponseScCallback(parameters: Map<String, Any>?) {
        val scCallBack = parameters?.get("scCallBack_") as? YRMiddleServiceListener
        // This shorthand always answers with okResponse(true).
        scCallBack?.onCall(okResponse(true))
    }

    /**
     * Logs the response at verbose level unless its text contains "password", then delivers it.
     * With a null listener the result is only logged.
     */
    internal fun invokeResponse(protocol: Map<String, String>?, listener: YRMiddleServiceListener?, result: YRMiddleServiceResponse<*>) {
        if (!result.toString().contains("password")) {
            YRLog.v(TAG, "-->> invokeResponse protocol $protocol result $result")
        }
        listener?.onCall(result)
    }

    /**
     * Synchronous variant: it applies the same logging rule and then returns the response to
     * request's caller.
     */
    internal fun invokeResponse(protocol: Map<String, String>?, result: YRMiddleServiceResponse<*>): YRMiddleServiceResponse<*> {
        if (!result.toString().contains("password")) {
            YRLog.v(TAG, "-->> invokeOkResponse protocol $protocol result $result")
        }
        return result
    }

    /**
     * Opens a page described by the type, protocol and page_parames parameters. Type "RN" is
     * forwarded to the yrpannelkit loadpannel route, and "Native" starts an activity by class
     * name. Any other type is handed, with the listener and this service, to YRNativeLoadpannel_4
     * run through mainThread. isReturnVC decides whether the RN result is returned as it is or
     * turned into a started activity.
     */
    private fun loadpannel(isReturnVC: Boolean, parameters: Map<String, Any>?, listener: YRMiddleServiceListener?) {
        val type = DataFormatUtil.parseParamAsString(parameters, "type")
        val protocol = DataFormatUtil.parseParamAsString(parameters, "protocol")
        val pageMapParams = DataFormatUtil.parseParamAsMap(parameters, "page_parames")
        if (type == "RN") {
            var url = "yrcx://yrpannelkit/loadpannel"
            // The match ignores case, so "V2" and "v2" both choose the v2 route; any other value
            // keeps the default route.
            if (protocol.equals("v2", true)) {
                url = "yrcx://yrpannelkit/loadpannel/v2"
            }
            YRMiddleServiceManager.requestAsync(url, pageMapParams) { data ->
                if (data != null && data.code == 1000) {
                    if (isReturnVC) {
                        mainThread { listener?.onCall(data) }
                    } else {
                        val responsed = data.responsed
                        // The success payload must be a Map whose "data" entry is an Intent. A Map
                        // without one replies result false in CALLBACK_JSON, and a payload that is
                        // not a Map replies plain false.
                        if (responsed is Map<*, *>) {
                            val intentData = responsed["data"]
                            if (intentData is Intent) {
                                // The Intent is started only if there is a current activity, and
                                // the reply reports true either way.
                                YRActivityManager.getCurrentActivity()?.startActivity(intentData)
                                mainThread { listener?.onCall(okResponse(String.format(CALLBACK_JSON, true, "\"\"", "null"))) }
                            } else {
                                mainThread { listener?.onCall(okResponse(String.format(CALLBACK_JSON, false, "\"\"", "null"))) }
                            }
                        } else {
                            mainThread { listener?.onCall(okResponse(false)) }
                        }
                    }
                } else {
                    mainThread { listener?.onCall(data) }
                }
            }
        } else if (type == "Native") {
            val uiid = DataFormatUtil.parseParamAsString(pageMapParams, "uiid")
            // initParams is used only when it is a MutableMap; otherwise no extras are added.
            val initParamMap = pageMapParams?.get("initParams") as? MutableMap<*, *>
            var cls: Class<*>? = null
            try {
                // uiid is used as a fully qualified class name. An unknown name leaves cls null,
                // and the caller gets result false.
                cls = Class.forName(uiid)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            if (null != cls) {
                //构建intent
                try {
                    // The Intent is built with the application context and started from the
                    // current activity.
                    val intent = Intent(application, cls)
                    initParamMap?.entries?.forEach { entry ->
                        val key = entry.key
                        val value = entry.value
                        YRLog.i("native map", "key=$key,value=$value")
                        // Only the listed types become extras, with keys converted through
                        // toString. Values of other types, such as lists or nested maps, are
                        // skipped without notice.
                        when (value) {
                            is String -> intent.putExtra(key.toString(), value)
                            is Boolean -> intent.putExtra(key.toString(), value)
                            is Long -> intent.putExtra(key.toString(), value)
                            is Byte -> intent.putExtra(key.toString(), value)
                            is Char -> intent.putExtra(key.toString(), value)
                            is Float -> intent.putExtra(key.toString(), value)
                            is Double -> intent.putExtra(key.toString(), value)
                            is Int -> intent.putExtra(key.toString(), value)
                            is CharArray -> intent.putExtra(key.toString(), value)
                            is Short -> intent.putExtra(key.toString(), value)
                            is Bundle -> intent.putExtra(key.toString(), value)
                        }
                    }
                    YRActivityManager.getCurrentActivity()?.startActivity(intent)
                    mainThread { listener?.onCall(okResponse(String.format(CALLBACK_JSON, true, "\"\"", "null"))) }
                } catch (e: Exception) {
                    // Any exception while building or starting the Intent is reported as result
                    // false.
                    e.printStackTrace()
                    mainThread { listener?.onCall(okResponse(String.format(CALLBACK_JSON, false, "\"\"", "null"))) }
                }
            } else {
                mainThread { listener?.onCall(okResponse(String.format(CALLBACK_JSON, false, "\"\"", "null"))) }
            }
        } else mainThread(YRNativeLoadpannel_4(listener, this))
    }
}
