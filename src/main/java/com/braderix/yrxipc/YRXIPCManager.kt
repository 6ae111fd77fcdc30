package com.braderix.yrxipc

import com.braderix.yrxipc.ui.activity.YRCameraSortActivity
import android.app.Activity
import android.app.Application
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.quickui.utils.ToastUtil
import com.dylanc.longan.topActivity
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Kotlin object, so there is one instance per process, and the application field is its only
 * mutable state.
 */
object YRXIPCManager {
    private val TAG: String = javaClass.simpleName

    /**
     * Stays null until setApplication receives a non-null Application, and getContext returns it
     * as stored.
     */
    private var application: Application? = null
    fun getContext(): Application? = application

    fun setApplication(application: Application?) {
        // A null argument is ignored, so this call never clears an Application stored earlier.
        if (application != null) {
            this.application = application
        }
    }

    //设备列表项点击
    fun clickDeviceItem(
        parameters: Map<String, Any?>?,
        errorParamCallback: (errorMsg: String) -> Unit,
        scCallback: (Boolean) -> Unit
    ) {
        // A null map and an empty map are both rejected before any lookup, and in that case only
        // errorParamCallback is called, never scCallback.
        if (parameters.isNullOrEmpty()) {
            errorParamCallback("-->> param is null")
            return
        }
        // uuid names the device and value picks the action; the device's full map is then fetched
        // from the IPC module rather than read from these parameters.
        val deviceId = DataFormatUtil.parseParamAsString(parameters, "uuid")
        val clickType = DataFormatUtil.parseParamAsInt(parameters, "value")
        if (deviceId.isEmpty()) {
            errorParamCallback("-->> deviceId is null")
            return
        }
        // The action is chosen inside this callback, so everything below runs only after the
        // device-info route answers and only if it returned a non-empty map.
        fetchDeviceInfo(deviceId, false) {
            if (it.isNullOrEmpty()) {
                errorParamCallback("-->> get device is null")
                return@fetchDeviceInfo
            }
            YRLog.d(TAG, "-->> deviceItemClick deviceMap $it")
            // value maps to actions as follows: 1 runs delete handling, 3 starts playback, 4 opens
            // the HUB or sub-device settings, 5 opens camera settings and 6 opens the 4G expiry
            // page; any other number reports "click type not support".
            when (clickType) {
                3 -> {// 回放
                    playFromHome(it, errorParamCallback, scCallback)
                }
                4 -> {
                    //进入HUB对应的设备设置界面或者子设备设置页面
                    openDeviceSettingPanel(it, scCallback)
                }
                5 -> {
                    //进入摄像头设置界面
                    openCameraSettingPanel(it, errorParamCallback, scCallback)
                }
                6 -> {
                    //进入4G设备到期展示对应的界面
                    openSimSubscriberPanel(it, errorParamCallback, scCallback)
                }
                1 -> { //设备删除
                    handleDeviceDelete(it, errorParamCallback, scCallback)
                }
                else -> {
                    errorParamCallback("-->> click type not support")
                }
            }
        }
    }

    /**
     * Reads connection and plan state from the fetched device map, then runs only the first case
     * below that matches.
     */
    private fun handleDeviceDelete(
        deviceMap: Map<String, Any?>,
        errorParamCallback: (errorMsg: String) -> Unit,
        scCallback: (Boolean) -> Unit
    ) {
        val deviceId = DataFormatUtil.parseParamAsString(deviceMap, "uuid")
        val productKey = DataFormatUtil.parseParamAsString(deviceMap, "type")
        val verControl = DataFormatUtil.parseParamAsInt(deviceMap, "ver_control")
        val online = DataFormatUtil.parseParamAsInt(deviceMap, "online") == 1
        val openZalriVex = DataFormatUtil.parseParamAsBoolean(deviceMap, "openCloud")
        val p2pLive = DataFormatUtil.parseParamAsInt(deviceMap, "online_type") == 1
        val name = DataFormatUtil.parseParamAsString(deviceMap, "name")
        val directConnected = DataFormatUtil.parseParamAsInt(deviceMap, "bind_type") == 1
        val gw2Info = DataFormatUtil.parseParamAsMap(deviceMap, "gw2Info")
        val is4gDevice = DataFormatUtil.parseParamAsBoolean(gw2Info, "is4gDevice")
        val noFlow = DataFormatUtil.parseParamAsBoolean(gw2Info, "no_flow")
        // A dataPackageValidTime of 0 or less counts as expired, and is4gDevice is read from the
        // nested gw2Info map rather than from the device map itself.
        val dataExpired = DataFormatUtil.parseParamAsInt(gw2Info, "dataPackageValidTime") <= 0

        if (deviceId.isEmpty()) {
            errorParamCallback("-->> deviceId is null")
            return
        }
        // Order matters here. For example, a device with is4gDevice true, dataPackageValidTime 0
        // and online 1 gets scCallback(true) at once and no live view is opened.
        if (is4gDevice && dataExpired) {
            scCallback(true)
        } else if (online && p2pLive) {//局域网直播
            openLive(deviceId, productKey, verControl, mapOf(), scCallback)
        } else if (online) {
            openLiveP2p(deviceId, productKey, verControl, mapOf(), scCallback)
        } else if (directConnected && openZalriVex) {
            scCallback(true)
        } else {
            errorParamCallback("-->> 应该显示删除设备对话框")
        }
    }

    /**
     * Builds the parameters for the open_playback_p2p route and, unlike openPlayback, sends no
     * verControl. openSource is added only when it is non-null, so the key is absent rather than
     * null, and onP2pPlaybackResult reduces the reply to a Boolean.
     */
    private fun openPlaybackP2p(
        deviceId: String,
        model: String,
        timeStamp: Long,
        playMode: Int,
        openSource: String?,
        storageRecordType: Int,
        formHomeViewHistory: Boolean,
        scCallback: (Boolean) -> Unit
    ) {
        val externalParams = mutableMapOf<String, Any>()
        externalParams["deviceId"] = deviceId
        externalParams["modelId"] = model
        externalParams["timestamp"] = timeStamp
        externalParams["playMode"] = playMode
        openSource?.let { externalParams["openSource"] = it }
        externalParams["storageRecordType"] = storageRecordType
        externalParams["formHomeViewHistory"] = formHomeViewHistory
        YRMiddleServiceManager.requestAsync("yrcx://yrxplayer/open_playback_p2p", externalParams) {
            onP2pPlaybackResult(scCallback, it)
        }
    }

    /**
     * Sends deviceId, modelId, verControl and backProtocol to open_live_p2p. Success needs code
     * 1000 and a body that parses as true, as checked in onP2pLiveResult.
     */
    private fun openLiveP2p(
        deviceId: String,
        model: String,
        verControl: Int,
        backProtocolMap: Map<String, Any?>,
        scCallback: (Boolean) -> Unit
    ) {
        val externalParams = mutableMapOf<String, Any>()
        externalParams["deviceId"] = deviceId
        externalParams["modelId"] = model
        externalParams["verControl"] = verControl
        externalParams["backProtocol"] = backProtocolMap
        YRMiddleServiceManager.requestAsync("yrcx://yrxplayer/open_live_p2p", externalParams) {
            onP2pLiveResult(scCallback, it)
        }
    }

    /**
     * Sends the same keys as openPlaybackP2p plus verControl, but to the open_playback route;
     * success means code 1000 alone.
     */
    private fun openPlayback(
        deviceId: String,
        modelId: String,
        verControl: Int,
        timeStamp: Long,
        playMode: Int,
        openSource: String?,
        storageRecordType: Int,
        formHomeViewHistory: Boolean,
        scCallback: (Boolean) -> Unit
    ) {
        val externalParams = mutableMapOf<String, Any>()
        externalParams["deviceId"] = deviceId
        externalParams["modelId"] = modelId
        externalParams["verControl"] = verControl
        externalParams["timestamp"] = timeStamp
        externalParams["playMode"] = playMode
        externalParams["formHomeViewHistory"] = formHomeViewHistory
        openSource?.let { externalParams["openSource"] = it }
        externalParams["storageRecordType"] = storageRecordType
        YRMiddleServiceManager.requestAsync("yrcx://yrxplayer/open_playback", externalParams) {
            onPlaybackResult(scCallback, it)
        }
    }

    /**
     * Differs from openLiveP2p only in the route it calls and in always sending playMode 0.
     */
    private fun openLive(
        deviceId: String,
        model: String,
        verControl: Int,
        backProtocolMap: Map<String, Any?>,
        scCallback: (Boolean) -> Unit
    ) {
        val externalParams = mutableMapOf<String, Any>()
        externalParams["deviceId"] = deviceId
        externalParams["modelId"] = model
        externalParams["verControl"] = verControl
        externalParams["playMode"] = 0
        externalParams["backProtocol"] = backProtocolMap
        YRMiddleServiceManager.requestAsync("yrcx://yrxplayer/open_live", externalParams) {
            onLiveResult(scCallback, it)
        }
    }

    /**
     * Starts playback for a home-page click with play mode 2, openSource "YRHomePage" and
     * formHomeViewHistory true. online_type 1 selects open_playback and any other value selects
     * open_playback_p2p.
     */
    private fun playFromHome(
        deviceMap: Map<String, Any>,
        errorParamCallback: (errorMsg: String) -> Unit,
        scCallback: (Boolean) -> Unit
    ) {
        val deviceId = DataFormatUtil.parseParamAsString(deviceMap, "uuid")
        val productKey = DataFormatUtil.parseParamAsString(deviceMap, "type")
        val isP2pLive = DataFormatUtil.parseParamAsInt(deviceMap, "online_type") == 1
        // The day start is divided by 1000 and 24*60*60 − 60 = 86,340 is added, which gives one
        // minute before the next day starts. For example, a start of 5,000,000 becomes 5,000 +
        // 86,340 = 91,340.
        val timeStamp: Long =
            DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + 24 * 60 * 60 - 60
        val formHomeViewHistory = DataFormatUtil.parseParamAsBoolean(deviceMap, "isEvent")
        // isEvent true selects storage record type 1, and any other parsed value selects 0.
        val storageRecordType: Int = if (formHomeViewHistory == true) 1 else 0
        val verControl = DataFormatUtil.parseParamAsInt(deviceMap, "ver_control")
        if (deviceId.isEmpty()) {
            errorParamCallback("-->> deviceId is null")
        }
        if (isP2pLive) {//局域网回放
            openPlayback(
                deviceId,
                productKey,
                verControl,
                timeStamp,
                2,
                "YRHomePage",
                storageRecordType,
                true,
                scCallback
            )
        } else {//互联网回放
            openPlaybackP2p(
                deviceId,
                productKey,
                timeStamp,
                2,
                "YRHomePage",
                storageRecordType,
                true,
                scCallback
            )
        }
    }

    //通用方法获取设备信息
    fun fetchDeviceInfo(
        deviceId: String,
        isRequestHttp: Boolean,
        scCallback: (Map<String, Any>?) -> Unit
    ) {
        // Asks the IPC module for one device by id and passes isRequestHttp through unchanged. The
        // callback gets the device map, or null when the reply is missing, has a code other than
        // 1000, has no body, or has a body that is not a map.
        val requestMap = mutableMapOf<String, Any>()
        requestMap["deviceId"] = deviceId
        requestMap["isRequestHttp"] = isRequestHttp
        YRMiddleServiceManager.requestAsync("yrcx://yripc/getdeviceinfo", requestMap) {
            onDeviceInfoResult(scCallback, it)
        }
    }

    /**
     * 打开HUB对应的设备设置界面或者子设备设置界面
     * @param deviceMap
     * @param scCallback 返回是否成功
     */
    fun openDeviceSettingPanel(
        deviceMap: Map<String, Any>,
        scCallback: (Boolean) -> Unit
    ) {
        // Asks the main app to open the device_bs_setting panel. type 1 in params separates this
        // request from the camera panel's type 3, and the model is sent twice, as deviceModel
        // inside params and as model at the top level.
        val deviceId = DataFormatUtil.parseParamAsString(deviceMap, "uuid")
        val productKey = DataFormatUtil.parseParamAsString(deviceMap, "type")
        val externalParams = mutableMapOf<String, Any>()
        externalParams["type"] = 1
        externalParams["deviceId"] = deviceId
        externalParams["deviceModel"] = productKey
        val idParams = mutableMapOf<String, Any>()
        idParams["action"] = "open_panel"
        idParams["params"] = externalParams
        idParams["panel_key"] = "device_bs_setting"
        idParams["model"] = productKey
        // onHubClickResult decides success from the result field inside the main app's JSON reply,
        // not from the route code alone.
        YRMiddleServiceManager.requestAsync("yrcx://yrmainapp/main_operation", idParams) {
            onHubClickResult(scCallback, it)
        }
    }

    /**
     * 打开4G设备到期后对应的界面
     * @param deviceMap
     * @param scCallback 返回是否成功
     */
    private fun openSimSubscriberPanel(
        deviceMap: Map<String, Any>,
        errorParamCallback: (errorMsg: String) -> Unit,
        scCallback: (Boolean) -> Unit
    ) {
        // sim_id is read from the nested sim_data map. When it is empty the params key is left out
        // entirely, so the panel is asked to open without a simId.
        val simData = DataFormatUtil.parseParamAsMap(deviceMap, "sim_data")
        val simId = DataFormatUtil.parseParamAsString(simData, "sim_id")
        val idParams = mutableMapOf<String, Any>()
        idParams["action"] = "open_panel"
        if (simId.isNotEmpty()) {
            idParams["params"] = mapOf("simId" to simId)
        }
        idParams["panel_key"] = "app_sim_subscriber"
        YRMiddleServiceManager.requestAsync("yrcx://yrmainapp/main_operation", idParams) {
            onSimSubscriberResult(scCallback, it)
        }
    }

    //打开相机属性设置
    private fun openCameraSettingPanel(
        deviceData: Map<String, Any?>,
        errorParamCallback: (errorMsg: String) -> Unit,
        scCallback: (Boolean) -> Unit
    ) {
        // Both uuid and type must be non-empty here before the request is built.
        val deviceId = DataFormatUtil.parseParamAsString(deviceData, "uuid")
        val productKey = DataFormatUtil.parseParamAsString(deviceData, "type")
        if (deviceId.isEmpty() || productKey.isEmpty()) {
            errorParamCallback("deviceId or deviceType isEmpty ")
            return
        }
        val externalParams = mutableMapOf<String, Any>()
        // type 3 together with panel_key device_camera_setting selects the camera panel in the
        // main_operation request.
        externalParams["type"] = 3
        externalParams["deviceId"] = deviceId
        externalParams["deviceModel"] = productKey
        val idParams = mutableMapOf<String, Any>()
        idParams["action"] = "open_panel"
        idParams["params"] = externalParams
        idParams["panel_key"] = "device_camera_setting"
        idParams["model"] = productKey
        YRMiddleServiceManager.requestAsync("yrcx://yrmainapp/main_operation", idParams) {
            onCameraSettingResult(scCallback, it)
        }
    }

    //设置指示灯
    fun setLightSwitch(
        parameters: Map<String, Any?>?,
        errorParamCallback: (errorMsg: String) -> Unit,
        scCallback: (Boolean) -> Unit
    ) {
        if (parameters.isNullOrEmpty()) {
            errorParamCallback("-->> request params is null")
            return
        }
        val deviceId = DataFormatUtil.parseParamAsString(parameters, "uuid")
        // value is read as a Boolean and sent as 1 for true or 0 for false.
        val lightSw = if (DataFormatUtil.parseParamAsBoolean(parameters, "value")) 1 else 0
        if (deviceId.isEmpty()) {
            errorParamCallback("-->> request deviceId isEmpty ")
            return
        }
        // The settings route takes a list of single-key maps. For value true the list is
        // [{LightSW: {LightSW: 1}}].
        val keyList = ArrayList<Any>()
        val lightSwitchMap = mutableMapOf<String, Any>("LightSW" to lightSw)
        keyList.add(mapOf("LightSW" to lightSwitchMap))
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["deviceId"] = deviceId
        // isRequestHttp is true here, while the device lookups in this object send false.
        paramsMap["isRequestHttp"] = true
        paramsMap["keyList"] = keyList
        // deviceId is passed on so that a successful change can trigger a refresh of that device
        // in the main app.
        YRMiddleServiceManager.requestAsync("yrcx://yripc/settings/set", paramsMap) {
            onLightSwitchResult(scCallback, deviceId, it)
        }
    }

    //设置相机隐私
    fun setCameraOnOff(
        parameters: Map<String, Any?>?,
        errorParamCallback: (errorMsg: String) -> Unit,
        scCallback: (Boolean) -> Unit
    ) {
        if (parameters.isNullOrEmpty()) {
            errorParamCallback("-->> request params is null")
            return
        }
        val deviceId = DataFormatUtil.parseParamAsString(parameters, "uuid")
        // Works like setLightSwitch but with the CameraOnOff key. For example, value false sends
        // [{CameraOnOff: {CameraOnOff: 0}}].
        val cameraOnOff = if (DataFormatUtil.parseParamAsBoolean(parameters, "value")) 1 else 0
        if (deviceId.isEmpty()) {
            errorParamCallback("-->> request deviceId isEmpty ")
            return
        }
        val keyList = ArrayList<Any>()
        val cameraOnOffMap = mutableMapOf<String, Any>("CameraOnOff" to cameraOnOff)
        keyList.add(mapOf("CameraOnOff" to cameraOnOffMap))
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["deviceId"] = deviceId
        paramsMap["isRequestHttp"] = true
        paramsMap["keyList"] = keyList
        YRMiddleServiceManager.requestAsync("yrcx://yripc/settings/set", paramsMap) {
            onCameraSwitchResult(scCallback, deviceId, it)
        }
    }

    //通用get列表
    fun fetchDeviceListAsync(
        parameters: Map<String, Any?>?,
        callback: (isSuc: Boolean, msg: String) -> Unit,
        scCallback: (Map<String, Any>) -> Unit
    ) {
        // Collects the list flow inside GlobalScope, so this method returns at once and scCallback
        // runs later from the coroutine. A null or empty parameters map is replaced by an empty
        // map before the requests are made.
        GlobalScope.launch {
            deviceListFlow(if (parameters.isNullOrEmpty()) mutableMapOf<String, Any?>() else parameters).collect {
                val resultMap = mutableMapOf<String, Any>()
                // The flow emits once, so scCallback is called once per call with the combined
                // list under the ipc key. This happens even when both requests fail and the list
                // is empty.
                resultMap["ipc"] = it
                scCallback(resultMap)
            }
        }
    }

    //通用执行操作
    fun openPage(
        parameters: Map<String, Any?>?,
        callback: (isSuc: Boolean, msg: String) -> Unit
    ) {
        // pageKey chooses the action and data carries its arguments. An unrecognised key reports
        // false with that key in the message.
        val pageKey = DataFormatUtil.parseParamAsString(parameters, "pageKey")
        val dataMap = DataFormatUtil.parseParamAsMap(parameters, "data")

        // camera_sort_page reports success as soon as the activity is started, without waiting for
        // it to appear; hub_add_page always reports success.
        when (pageKey) {
            "hub_add_page" -> handleHubAddPage(callback)
            "live_page" -> openLivePage(dataMap, callback)
            "playback_page" -> openPlaybackPage(dataMap, callback)
            "camera_sort_page" -> { YRCameraSortActivity.start(); callback(true, "") }
            else -> callback(false, "-->> pageKey:$pageKey not support")
        }
    }

    private fun openPlaybackPage(
        dataMap: Map<String, Any?>,
        scCallback: (isSuc: Boolean, msg: String) -> Unit
    ) {
        // Unlike playFromHome, this method takes the timestamp, play mode and openSource from the
        // caller's data map and passes formHomeViewHistory as false.
        val deviceId = DataFormatUtil.parseParamAsString(dataMap, "deviceId")
        val openSource = DataFormatUtil.parseParamAsString(dataMap, "openSource")
        if (deviceId.isEmpty()) {
            scCallback(false, "-->> pageKey:playback_page deviceId is empty")
            return
        }
        // The device must be found first. Its connection type and verControl come from the fetched
        // map, while the playback position comes from dataMap.
        fetchDeviceInfo(deviceId, false) {
            if (it.isNullOrEmpty()) {
                scCallback(false, "-->> openPlaybackPage not find device:$deviceId")
                return@fetchDeviceInfo
            }
            YRLog.d(javaClass.name, "-->> openPlaybackPage dataMap:$dataMap")
            val productKey = DataFormatUtil.parseParamAsString(it, "type")
            val isP2pLive = DataFormatUtil.parseParamAsInt(it, "online_type") == 1
            val verControl = DataFormatUtil.parseParamAsInt(it, "ver_control")
            val timeStamp = DataFormatUtil.parseParamAsInt(dataMap, "timeStamp").toLong()
            val playMode = DataFormatUtil.parseParamAsInt(dataMap, "playMode")
            val formHomeViewHistory = DataFormatUtil.parseParamAsBoolean(dataMap, "isEvent")
            // isEvent true gives record type 1 and anything else gives 0, the same rule as in
            // playFromHome.
            val storageRecordType: Int = if (formHomeViewHistory == true) 1 else 0
            if (isP2pLive) {//局域网回放
                // The player route's Boolean is turned into this API's (success, message) pair: an
                // empty message on success and a fixed failure text otherwise.
                openPlayback(
                    deviceId,
                    productKey,
                    verControl,
                    timeStamp,
                    playMode,
                    openSource,
                    storageRecordType,
                    false
                ) { isSuc ->
                    scCallback(isSuc, if (isSuc) "" else "-->> openPlaybackPage fail")
                }
            } else {//互联网回放
                openPlaybackP2p(
                    deviceId,
                    productKey,
                    timeStamp,
                    playMode,
                    openSource,
                    storageRecordType,
                    false
                ) { isSuc ->
                    scCallback(isSuc, if (isSuc) "" else "-->> openPlaybackPage fail")
                }
            }
        }
    }

    private fun openLivePage(
        dataMap: Map<String, Any?>,
        scCallback: (isSuc: Boolean, msg: String) -> Unit
    ) {
        // Opens live view for a device id taken from dataMap. The device must exist; online_type 1
        // selects open_live and any other value selects open_live_p2p.
        val deviceId = DataFormatUtil.parseParamAsString(dataMap, "deviceId")
        if (deviceId.isEmpty()) {
            scCallback(false, "-->> pageKey:live_page deviceId is empty")
            return
        }
        fetchDeviceInfo(deviceId, false) {
            if (it.isNullOrEmpty()) {
                scCallback(false, "-->> not find device:$deviceId")
                return@fetchDeviceInfo
            }
            val productKey = DataFormatUtil.parseParamAsString(it, "type")
            val isP2pLive = DataFormatUtil.parseParamAsInt(it, "online_type") == 1
            val verControl = DataFormatUtil.parseParamAsInt(it, "ver_control")
            // The caller's backProtocol map is forwarded unchanged to whichever player route is
            // chosen.
            val backProtocolMap = DataFormatUtil.parseParamAsMap(dataMap, "backProtocol")
            if (isP2pLive) {//局域网直播
                openLive(deviceId, productKey, verControl, backProtocolMap, scCallback = { isSuc ->
                    scCallback(isSuc, if (isSuc) "" else "-->> openLivePage fail")
                })
            } else {//互联网直播
                openLiveP2p(deviceId, productKey, verControl, backProtocolMap, scCallback = {
                    scCallback(it, if (it) "" else "-->> openLivePage fail")
                })
            }
        }
    }

    private fun handleHubAddPage(scCallback: (isSuc: Boolean, msg: String) -> Unit) {
        // Does no work; hub_add_page always succeeds with the message "success".
        scCallback(true, "success")
    }

    fun getCurrentActivity(): Activity {
        // Uses the app's own activity tracker first and falls back to the longan library's
        // topActivity when the tracker has none; the result is used to show toasts.
        return if (YRActivityManager.getCurrentActivity() != null) {
            YRActivityManager.getCurrentActivity()!!
        } else {
            topActivity
        }
    }

    /**
     * 对返回结果的处理
     */
    private fun onNotifyResult(response: YRMiddleServiceResponse<*>) {
    }

    private fun onP2pPlaybackResult(scCallback: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>) {
        // Playback routes check only the response code and ignore the body.
        scCallback(response.code == 1000)
    }

    private fun onP2pLiveResult(scCallback: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>?) {
        // Live routes also need the body to parse as true, so code 1000 with a false body fails,
        // and so does a null response.
        scCallback(
            response != null && response.code == 1000
                    && DataFormatUtil.parseBoolean(response.responsed)
        )
    }

    private fun onPlaybackResult(scCallback: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>) {
        scCallback(response.code == 1000)
    }

    private fun onLiveResult(scCallback: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>?) {
        scCallback(
            response != null && response.code == 1000
                    && DataFormatUtil.parseBoolean(response.responsed)
        )
    }

    private fun onDeviceInfoResult(
        scCallback: (Map<String, Any>?) -> Unit,
        response: YRMiddleServiceResponse<*>?
    ) {
        // All three conditions must hold before the body is used. Otherwise the callback still
        // runs, with null, so each request is answered exactly once.
        if (response != null && response.code == 1000 && response.responsed != null) {
            try {
                // At runtime the body must be a map. Anything else throws ClassCastException,
                // which is caught here and reported as null.
                scCallback(response.responsed as MutableMap<String, Any>)
            } catch (e: Exception) {
                scCallback(null)
                e.printStackTrace()
            }
        } else {
            scCallback(null)
        }
    }

    private fun onHubClickResult(scCallback: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>) {
        YRLog.e(TAG, "-->> dealWithHubClick main_operation $response")
        if (response.code == 1000 && response.responsed != null) {
            // The main app replies with a JSON string, which is parsed into a map whose result
            // field decides success.
            val originalParams =
                DataFormatUtil.parseString(response.responsed)
            val clientParamsMap =
                JsonConvertUtil.convertData(originalParams, object : TypeToken<Map<String, Any>>() {})
            // result is read as a Double and truncated to Int. For example, 1000.0 becomes 1000
            // and counts as success, while 1001.0 counts as failure.
            val isSuc = DataFormatUtil.parseParamAsDouble(
                clientParamsMap,
                "result"
            ).toInt() == 1000
            // A failed result shows a toast on the current activity before the callback runs. A
            // failed route call (code not 1000, or no body) reports false without a toast.
            if (!isSuc) {
                ToastUtil.showToast(
                    getCurrentActivity(),
                    R.string.yr_yrxipc_open_panel_fail_tip
                )
            }
            scCallback.invoke(isSuc)
        } else {
            scCallback.invoke(false)
        }
    }

    private fun onCameraSettingResult(
        scCallback: (Boolean) -> Unit,
        response: YRMiddleServiceResponse<*>
    ) {
        YRLog.e(TAG, "-->> dealWithDetectClick open panel result $response")
        // Success means code 1000 alone, and the reply is logged in either case.
        scCallback(response.code == 1000)
    }

    private fun onSimSubscriberResult(scCallback: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>) {
        YRLog.e(TAG, "-->> dealWith4gCloudQueryClick open panel result $response")
        scCallback(response.code == 1000)
    }

    private fun onCameraSwitchResult(
        scCallback: (Boolean) -> Unit,
        deviceId: String,
        response: YRMiddleServiceResponse<*>?
    ) {
        YRLog.d(TAG, "-->> debug YRXIPCManager dealWithSwitch $response")
        // Success needs code 1000 and a body whose CameraOnOff field parses as true. The body is
        // converted to JSON and back, so any object shape can be read as a map.
        val isSuc = if (response != null && response.code == 1000) {
            response.responsed?.let {
                val originalParams =
                    JsonConvertUtil.convertToJson(it)
                val clientParamsMap =
                    JsonConvertUtil.convertData(originalParams, object : TypeToken<Map<String, Any>>() {})
                DataFormatUtil.parseParamAsBoolean(
                    clientParamsMap,
                    "CameraOnOff"
                )
            } ?: false
        } else {
            false
        }
        // The caller is told the result first. Only after a success is the device's list data
        // fetched and broadcast, so that follow-up work does not delay the caller's callback.
        scCallback(isSuc)
        if (isSuc) {
            // request is synchronous and returns the reply directly. Its body is forwarded as it
            // is, whatever its code.
            val reqResult = YRMiddleServiceManager.request(
                "yrcx://yripc/getdevicelistorigindata",
                mapOf("deviceId" to deviceId)
            )
            notifyDeviceChanged(reqResult.responsed)
        }
    }

    private fun onLightSwitchResult(
        scCallback: (Boolean) -> Unit,
        deviceId: String,
        response: YRMiddleServiceResponse<*>?
    ) {
        YRLog.d(TAG, "-->> debug YRXIPCManager dealWithLightSwitch $response")
        // Follows the same steps as onCameraSwitchResult, but reads the LightSW field from the
        // reply.
        val isSuc = if (response != null && response.code == 1000) {
            response.responsed?.let {
                val originalParams = JsonConvertUtil.convertToJson(it)
                val clientParamsMap =
                    JsonConvertUtil.convertData(originalParams, object : TypeToken<Map<String, Any>>() {})
                DataFormatUtil.parseParamAsBoolean(
                    clientParamsMap,
                    "LightSW"
                )
            } ?: false
        } else {
            false
        }
        scCallback(isSuc)
        // A success is followed by the same synchronous fetch and refresh broadcast as the camera
        // switch.
        if (isSuc) {
            val reqResult = YRMiddleServiceManager.request(
                "yrcx://yripc/getdevicelistorigindata",
                mapOf("deviceId" to deviceId)
            )
            notifyDeviceChanged(reqResult.responsed)
        }
    }

    private fun notifyDeviceChanged(data: Any?) {
        // Wraps the data as {event: refresh, data: {ipc: data}} for the main app. The data may be
        // null, and the reply goes to onNotifyResult, which has no body.
        val transformedParams = mutableMapOf<String, Any>()
        transformedParams["event"] = "refresh"
        transformedParams["data"] = mapOf("ipc" to data)
        YRLog.e(TAG, "-->> transformDevice params$transformedParams")
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrmainapp/notifydeviceonchanged",
            transformedParams
        ) {
            onNotifyResult(it)
        }
    }

    private suspend fun requestMiddleServiceAwait(
        requestMap: Map<String, Any?>,
        url: String,
    ): YRMiddleServiceResponse<*> {
        // Turns a callback request into a suspend call: the coroutine stays suspended until the
        // callback runs, then resumes with the reply. The callback must run exactly once, because
        // a second resume throws IllegalStateException. Note that the map comes before the url
        // here, the reverse of requestAsync.
        return suspendCoroutine {
            YRMiddleServiceManager.requestAsync(
                url,
                requestMap
            ) { response -> it.resume(response) }
        }
    }

    private fun deviceListFlow(parameters: Map<String, Any?>): Flow<List<Map<String, Any>>> {
        // Requests the plain device list and then the HUB device list, one after the other with
        // the same parameters. Both are appended to allList in that order, and a single list is
        // emitted when the flow is collected.
        return flow {
            val allList = mutableListOf<Map<String, Any>>()
            var pageRes: YRMiddleServiceResponse<*>?
            pageRes = requestMiddleServiceAwait(parameters, "yrcx://yripc/getdevicelist")
            // A request that fails or returns no body adds no entries, and the flow still goes on
            // to the next step.
            if (pageRes.code == 1000 && pageRes.responsed != null) {
                // Converting the body to JSON and back yields a List<Map<String, Any>> whatever
                // type the route returned, and a null conversion result adds nothing.
                JsonConvertUtil.convertData(
                    JsonConvertUtil.convertToJson(
                        pageRes.responsed
                    ),
                    object : TypeToken<List<Map<String, Any>>>() {}
                )
                    ?.let {
                        allList.addAll(it)
                    }
            }
            // pageRes is reused for the second route, and HUB devices are appended after the
            // devices from the first list.
            pageRes = requestMiddleServiceAwait(parameters, "yrcx://yripc/gethubdevicelist")
            if (pageRes.code == 1000 && pageRes.responsed != null) {
                JsonConvertUtil.convertData(
                    JsonConvertUtil.convertToJson(
                        pageRes.responsed
                    ),
                    object : TypeToken<List<Map<String, Any>>>() {}
                )
                    ?.let {
                        allList.addAll(it)
                    }
            }
            emit(allList)
        }
    }

}
