/*
 * Resolves and opens panel pages through middle-service routes, using panel configuration fetched
 * from the network and cached in memory for 30 minutes. getPanelView and openPanel call
 * getPanelMap, which calls getPanelInfo. getPanelInfo serves the cache or calls
 * getPanelInfoFromNet, which chains requestDeviceList and then the panel/bind-version request.
 * getPanelMap then resolves a presigned URL through getPanelUrl and returns a map of type "RN"
 * plus page_parames. When no configuration is available, the callers fall back to a fixed kit id
 * from kitNames. panelInfoMap and panelSaveTime are the shared state, and they are written only in
 * getPanelInfo and getPanelInfoFromNet.
 */
package com.zalnorel.osaio

import android.text.TextUtils
import com.zalnorel.osaio.controller.PanelConst
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.TAG
import com.dylanc.longan.mainThread
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.appcore.utils.Util

object RNManager {

    /**
     * Cached "data.data" map from the last successful fetch; getPanelMap reads it as
     * map["app"][panelKey] for app panels and as map[model][panelKey] for device panels. An empty
     * map means nothing is cached.
     */
    private var panelInfoMap = mutableMapOf<String, Any>()
    /**
     * Set only after a successful fetch. It starts at 0, so the first expiry check always clears,
     * because the current time minus 0 exceeds 30 minutes.
     */
    private var panelSaveTime = 0L
    /**
     * Fallback kit ids, used when no configuration entry can be resolved. A panel key missing
     * here, such as "device_bs_setting", has no fallback, and getKitName returns "" for it.
     */
    val kitNames = mapOf(
        "app_subscriber" to "YRCloudKit",
        "app_activity_center" to "YRMessageKit",
        "app_system_message" to "YRSystemMessageKit",
        "app_smart" to "YRSkills",
        "app_help_center" to "YRHelpPannel",
        "app_bind_device_ble" to "YRBLEConfigNet",
        "app_message" to "YRActivityKit",
        "app_faq" to "YRFAQPannel",
        "app_me" to "YRMePannel",
        "app_survey" to "YRSurveyPannel",
        "app_bind_device" to "YRDevicePairingPannel",
        "app_bind_device_ap" to "YRApConfigNet",
        "device_pet_control" to "YRPetFeedPannel",
        "device_camera_setting" to "YRCameraSettingKit",
        "device_ipc_setting" to "YRIPCSettingKit",
        "app_sim_subscriber" to "YRSIMPackageKit"
    )

    val modelPanelKeys = listOf(
        "app_help_center",
        "app_bind_device",
        "device_camera_setting",
        "app_message",
        "app_me"
    )

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. It is an Int and is widened to Long in the comparison below.
     */
    private const val TIME_MILLIS_30 = 30 * 60 * 1000
    /**
     * Empties the cache once it is at least 30 minutes old. For example, data saved at t=1,000,000
     * and checked at t=2,800,000 differs by exactly 1,800,000, so it is cleared. panelSaveTime is
     * not reset here; it only changes when a later fetch succeeds.
     */
    private fun clearExpiredPanelInfo() {
        YRLog.a.a(
            TAG,
            "-->> checkPanelInfoValid currentTimeMillis: ${System.currentTimeMillis()} " + "panelSaveTime: $panelSaveTime " + " TIME_MILLIS_30: $TIME_MILLIS_30"
        )
        if (System.currentTimeMillis() - panelSaveTime >= TIME_MILLIS_30) {
            panelInfoMap.clear()
        }
    }

    /**
     * Asks the device list route for the "ipc" category only and hands the parsed product ids, or
     * null, to scCallback.
     */
    fun requestDeviceList(scCallback: ((categoryList: List<String>?) -> Unit)) {
        val category = listOf(
            mapOf(
                "category" to "ipc",
                "param" to mapOf("isRequestHttp" to false)
            )
        )
        val request = mutableMapOf<String, Any>()
        // category is a fixed non-empty literal, so the key is always set.
        if (category.isNotEmpty()) {
            request["category"] = category
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrsmarthomekit/getdevicelist", request
        ) { response: YRMiddleServiceResponse<*> ->
            parseDeviceList(scCallback, response)
        }

    }

    /**
     * Yields null when the response is null, its code is not 1000, "ipc" is missing, or anything
     * throws. An empty "ipc" list yields an empty list rather than null. Duplicate product ids are
     * kept, and entries without productId are skipped.
     */
    fun parseDeviceList(scCallback: ((List<String>?) -> Unit), response: YRMiddleServiceResponse<*>?) {
        XLogHelper.d(javaClass.name, "-->> getDeviceList YRXHomeRepository $response")
        try {
            if (response == null || response.code != 1000) {
                scCallback.invoke(null)
                return
            }
            val typeList = mutableListOf<String>()
            // Unchecked cast: a responsed that is not a map throws ClassCastException, which the
            // catch below turns into null.
            val responsed = response.responsed as Map<String, Any?>
            if (responsed.isEmpty() || !responsed.containsKey("ipc")) {
                scCallback.invoke(null)
                return
            }
            val ipcList = DataFormatUtil.parseParamAsList<Any?>(responsed, "ipc")
            for (i in ipcList) {
                // A single non-map entry throws here and makes the whole result null, not just
                // that item.
                i as Map<String, Any?>
                if (i.containsKey("productId")) {
                    val productId = DataFormatUtil.parseParamAsString(i, "productId")
                    typeList.add(productId)
                }
            }
            scCallback.invoke(typeList)
        } catch (e: Exception) {
            scCallback.invoke(null)
        }
    }

    /***
     * 获取面板信息
     * **/
    fun getPanelInfo(appVersion: String, panelKey: String, model: String, callback: ((MutableMap<String, Any>?) -> Unit)?) {
        // Expiry runs before the emptiness test, so stale data is dropped and refetched instead of
        // served.
        clearExpiredPanelInfo()
        YRLog.a.a("ddddd", "---->>>>panelInfoMap=$panelInfoMap")
        // An empty cache triggers a fetch for any panelKey. getPanelInfoFromNet has already stored
        // a successful result, so the assignment below only repeats it.
        if (panelInfoMap.isNullOrEmpty()) {
            getPanelInfoFromNet(appVersion) { map: MutableMap<String, Any>? ->
                if (map != null) {
                    YRLog.a.a(TAG, "-->> getPanelInfo $map")
                    panelInfoMap = map
                }
                callback?.invoke(map)
            }
        } else {
            // Device panels need an entry for their model in the cache. For example, if the cache
            // holds model "A1" and "B2" is requested, a fetch runs and replaces the whole cache.
            // An empty model also forces a fetch.
            when (panelKey) {
                "device_camera_setting", "device_bs_setting", "device_pet_control" -> {
                    if (!TextUtils.isEmpty(model) && panelInfoMap.containsKey(model)) {
                        callback?.invoke(panelInfoMap)
                    } else {
                        getPanelInfoFromNet(appVersion) { map: MutableMap<String, Any>? ->
                            if (map != null) {
                                YRLog.a.a(TAG, "-->> getPanelInfo222 $map")
                                panelInfoMap = map
                            }
                            callback?.invoke(map)
                        }
                    }
                }

                else -> {
                    // App panels get any non-empty cache without checking that panelKey is
                    // present; getPanelMap does the lookup.
                    callback?.invoke(panelInfoMap)
                }
            }
        }
    }

    /**
     * 获取面板信息
     */
    fun getPanelInfoFromNet(appVersion: String, callback: ((MutableMap<String, Any>?) -> Unit)?) {
        // Two sequential requests: the device list first, then the panel configuration, with the
        // product ids sent as "model".
        val path = "panel/bind-version"
        val params = mutableMapOf<String, Any>()
        // All panel keys are requested in one call, so a single response fills the cache for every
        // panel.
        val type = arrayOf(
            "app_activity_center",
            "app_system_message",
            "app_subscriber",
            "app_smart",
            "app_bind_device",
            "app_help_center",
            "device_camera_setting",
            "app_bind_device_ble",
            "app_message",
            "app_faq",
            "app_me",
            "app_survey",
            "device_bs_setting",
            "device_pet_control",
            "app_sim_subscriber"
        )
        // categoryList may be null when the device list fails; the configuration request is still
        // sent with a null model.
        requestDeviceList { categoryList: List<String>? ->
            val requestParam = mapOf(
                "type" to type,
                "os_type" to 1,
                "app_version" to appVersion,
                "model" to categoryList,
                "appid" to YRCXSDK.getClientSecret()
            )
            params["requestParam"] = requestParam
            params["version"] = "v2"
            params["path"] = path
            YRMiddleServiceManager.requestAsync("yrcx://yrbusiness/network/get", params) { responseResult: YRMiddleServiceResponse<*> ->
                mainThread {
                    if (responseResult.code == 1000 && responseResult.responsed != null) {
                        //解析数据
                        try {
                            // The payload is stringified and parsed as a JSON map. Gson's untyped
                            // maps hold numbers as Double, which is why httpCode and data.code are
                            // read as doubles and truncated with toInt.
                            val response: Map<String, Any?>? = JsonConvertUtil.convertData(responseResult.responsed.toString(), object : TypeToken<Map<String, Any>>() {})
                            val code = DataFormatUtil.parseParamAsDouble(response, "httpCode").toInt()
                            // Success needs three codes: middle-service code 1000, httpCode 200
                            // and data.code 1000. Any other outcome passes null and leaves the
                            // cache untouched.
                            if (code == 200) {
                                val dataMap = DataFormatUtil.parseParamAsMap(response, "data")
                                val dataCode = DataFormatUtil.parseDouble(dataMap["code"]).toInt()
                                if (dataCode == 1000) {
                                    val dataInner = DataFormatUtil.parseParamAsMap(dataMap, "data") as MutableMap<String, Any>
                                    // The timestamp and cache are updated before the callback
                                    // runs, so the callback already sees the fresh cache.
                                    panelSaveTime = System.currentTimeMillis()
                                    panelInfoMap = dataInner
                                    callback?.invoke(dataInner)
                                } else {
                                    callback?.invoke(null)
                                }
                            } else {
                                callback?.invoke(null)
                            }
                        } catch (e: Exception) {
                            callback?.invoke(null)
                            YRLog.a.a(TAG, "-->>getPanelInfoFromNet Exception=$e")
                        }
                    } else {
                        callback?.invoke(null)
                    }
                }
            }
        }
    }

    /**
     * Strips "_debug" from the version name, e.g. "2.3.1_debug" gives "2.3.1". replace removes
     * every occurrence, not just the suffix.
     */
    fun getAppVersion(): String {
        val appVersion = Util.getVersionName()
        if (!TextUtils.isEmpty(appVersion)) {
            if (appVersion.endsWith("_debug")) {
                return appVersion.replace("_debug", "")
            }
        }
        return appVersion
    }

    /**
     * Calls back (true, {type: "RN", page_parames}) once a configuration entry is found, or
     * (false, copy of params) otherwise.
     */
    fun getPanelMap(
        params: Map<String, Any>,
        panelKey: String,
        appVersion: String,
        model: String,
        callback: ((Boolean, MutableMap<String, Any>) -> Unit)?
    ) {
        YRLog.d(
            TAG,
            "------>>>>getPanelMap1111 " + "params=$params panelkey=$panelKey appVersion=$appVersion"
        )
        getPanelInfo(appVersion, panelKey, model) { map: MutableMap<String, Any>? ->
            val hashMap = mutableMapOf<String, Any>()
            // page_parames starts as a copy of the caller's params. initParams is their JSON,
            // taken before any configuration fields are merged in.
            hashMap.putAll(params)
            if (map != null) {
                when (panelKey) {
                    "device_camera_setting", "device_bs_setting", "device_pet_control" -> {
                        // A device key with an empty model skips this block without returning, so
                        // it ends in the false callback at the bottom.
                        if (!TextUtils.isEmpty(model)) {
                            val panelValueMap =
                                DataFormatUtil.parseParamAsMap(DataFormatUtil.parseParamAsMap(map, model), panelKey)
                            val initParams = JsonConvertUtil.convertToJson(hashMap)
                            if (initParams != null) {
                                hashMap["initParams"] = initParams
                            }
                            val fileKey = DataFormatUtil.parseParamAsString(panelValueMap, "file_key")
                            // getPanelUrl answers asynchronously, so this lambda returns before
                            // the URL arrives and the callback fires later from inside
                            // getPanelUrl.
                            getPanelUrl(fileKey) { panelUrl ->
                                panelValueMap.forEach { (key, value) ->
                                    if (key == "url") {
                                        hashMap[key] = panelUrl
                                    } else {
                                        (hashMap as MutableMap<String, Any?>)[key] = value
                                    }
                                }

                                // Mirrors the platform version into appMainVersion; for example,
                                // appPlatformVersion "1.2" sets appMainVersion to "1.2".
                                if (hashMap.containsKey("appPlatformVersion")) {
                                    hashMap["appMainVersion"] = hashMap["appPlatformVersion"]!!
                                }

                                val view = HashMap<String, Any>()
                                view["type"] = "RN"
                                view["page_parames"] = hashMap
                                YRLog.a.a(TAG, "-->> mapValue device $view")
                                callback?.invoke(true, view)
                            }
                            // Returning from the lambda here stops the false callback below from
                            // also firing.
                            return@getPanelInfo
                        }
                    }

                    else -> {
                        // App panels are looked up at map["app"][panelKey].
                        val panelValueMap = DataFormatUtil.parseParamAsMap(DataFormatUtil.parseParamAsMap(map, "app"), panelKey)
                        val initParams = JsonConvertUtil.convertToJson(hashMap)
                        if (initParams != null) {
                            hashMap["initParams"] = initParams
                        }
                        val fileKey = DataFormatUtil.parseParamAsString(panelValueMap, "file_key")
                        getPanelUrl(fileKey) { panelUrl ->
                            panelValueMap.forEach { (key, value) ->
                                if (key == "url") {
                                    hashMap[key] = panelUrl
                                } else {
                                    (hashMap as MutableMap<String, Any?>)[key] = value
                                }
                            }

                            if (hashMap.containsKey("appPlatformVersion")) {
                                hashMap["appMainVersion"] = hashMap["appPlatformVersion"]!!
                            }
                            val mapValue = HashMap<String, Any>()
                            mapValue["type"] = "RN"
                            mapValue["page_parames"] = hashMap
                            YRLog.a.a(TAG, "-->> mapValue app $mapValue")
                            callback?.invoke(true, mapValue)
                        }
                        return@getPanelInfo
                    }
                }
            }
            // Reached when no configuration map was obtained, or for a device key with an empty
            // model.
            callback?.invoke(false, hashMap)
        }
    }

    /**
     * 获取面板配置信息
     */
    fun getPanelInfoListForPanel(
        parameters: Map<String, Any>?,
        appVersion: String,
        callback: ((MutableList<Map<String, Any>>) -> Unit)
    ) {
        // For each key in parameters["panelList"], in order, copies map["app"][key] into the
        // result list. Null parameters call back at once with an empty list.
        val panelMap = mutableMapOf<String, Any>()
        val panelList = mutableListOf<Map<String, Any>>()
        parameters?.let { para ->
            getPanelInfo(appVersion, "", "") { map ->
                map?.let { m ->
                    val panelKeyMapList = DataFormatUtil.parseParamAsList<String>(para, "panelList")
                    val appMapInner = DataFormatUtil.parseParamAsMap(m, "app")

                    for (panelKey in panelKeyMapList) {
                        val itemMap = DataFormatUtil.parseParamAsMap(appMapInner, panelKey)
                        // panelMap is reused on every pass, and toMap below takes a snapshot, so
                        // each list item stays independent of later clears.
                        panelMap.clear()
                        itemMap.forEach { (itemKey, itemValue) ->
                            (panelMap as MutableMap<String, Any?>)[itemKey] = itemValue
                        }
                        panelList.add(panelMap.toMap())
                    }
                }
                YRLog.d("dddd", "----->>>panelList=====$panelList")
                // Called even when the configuration map is null, in which case the list is empty.
                callback.invoke(panelList)
            }
        } ?: callback.invoke(panelList)
    }

    /**
     * 获取面板地址
     */
    private fun getPanelUrl(fileKey: String, callback: (url: String) -> Unit) {
        val path = "app/panelget_presignurl"
        val params = mutableMapOf<String, Any>()
        // The presigned-URL request is issued inside the device list callback, so it always waits
        // for that call to finish first.
        requestDeviceList { categoryList ->
            val requestParam = mapOf("key" to fileKey)
            params["requestParam"] = requestParam
            params["version"] = "v2"
            params["path"] = path

            YRMiddleServiceManager.requestAsync("yrcx://yrbusiness/network/get", params) { responseResult: YRMiddleServiceResponse<*> ->
                mainThread {
                    if (responseResult.code == 1000 && responseResult.responsed != null) {
                        //解析数据
                        try {
                            val response: Map<String, Any?>? = JsonConvertUtil.convertData(responseResult.responsed.toString(), object : TypeToken<Map<String, Any>>() {})
                            val code = DataFormatUtil.parseParamAsDouble(response, "httpCode").toInt()
                            if (code == 200) {
                                val dataMap = DataFormatUtil.parseParamAsMap(response, "data")
                                val dataCode = DataFormatUtil.parseDouble(dataMap["code"]).toInt()
                                val jsonData = DataFormatUtil.parseParamAsMap(dataMap, "data")
                                val url = DataFormatUtil.parseParamAsString(jsonData, "url")
                                YRLog.a.a(TAG, "-->>getPanelUrl url=$url")
                                // Every failure passes "" rather than null, so callers can only
                                // tell a failure by the empty string.
                                if (dataCode == 1000) {
                                    callback.invoke(url)
                                } else {
                                    callback.invoke("")
                                }
                            } else {
                                callback.invoke("")
                            }
                        } catch (e: Exception) {
                            callback.invoke("")
                            YRLog.a.a(TAG, "-->>getPanelUrl Exception=$e")
                        }
                    } else {
                        callback.invoke("")
                    }
                }
            }
        }
    }

    /**
     * 获取RNView
     */
    fun getPanelView(
        params: Map<String, Any>,
        appVersion: String,
        panelKey: String,
        model: String,
        listener: YRMiddleServiceListener?
    ) {
        // On success, asks the panel kit for a view built from page_parames. Otherwise it falls
        // back to the kit id for panelKey.
        getPanelMap(params, panelKey, appVersion, model) { success, map ->
            YRLog.a.a(TAG, "--> getPanelView $params")
            // In the failure case, map is the params copy and normally has no page_parames key; it
            // is only used when success is true.
            val pageParams = DataFormatUtil.parseParamAsMap(map, "page_parames")
            if (success) {
                YRMiddleServiceManager.requestAsync("yrcx://yrpannelkit/obtainrnview", pageParams) {
                    YRLog.d("dddd", "---->>>>getPanelView map22222=$it")
                    // A response whose code is not 1000 is replaced by an error response carrying
                    // its errorMsg. Both outcomes reach the listener on the main thread.
                    if (it != null && it.code == 1000) {
                        mainThread {
                            listener?.onCall(it)
                        }
                    } else {
                        mainThread {
                            listener?.onCall(YRMiddleService.errorParametersResponse(it.errorMsg))
                        }
                    }
                }
            } else {
                // Only keys in kitNames have a fallback; any other key gets a "get panel info
                // fail" error.
                val uiid = getKitName(panelKey)
                if (uiid.isEmpty()) {
                    listener?.onCall(YRMiddleService.errorParametersResponse("get panel info fail"))
                    return@getPanelMap
                } else {
                    val innerMap = mutableMapOf<String, Any>()
                    // initParams, the JSON of the caller's params, is left out when conversion
                    // returns null.
                    val initParams = JsonConvertUtil.convertToJson(params)

                    innerMap.apply {
                        this["uiid"] = uiid
                        initParams?.let { this["initParams"] = it }
                    }

                    // The fallback response goes to the listener as is, without the mainThread hop
                    // used on the success path.
                    YRMiddleServiceManager.requestAsync("yrcx://yrpannelkit/obtainrnview", innerMap) { it ->
                        YRLog.d("ddd", "----->>>>--> getPanelView===$it")
                        listener?.onCall(it)
                    }
                }
            }
        }
    }

    /**
     * Returns the kit id, or "" for an unknown key; for example, "device_bs_setting" gives "".
     */
    fun getKitName(panelKey: String): String {
        return if (kitNames.containsKey(panelKey)) {
            kitNames[panelKey] as String
        } else ""
    }

    /**
     * Asks the panel kit whether a valid panel exists for params; handleIsHaveValidPanel reduces
     * the answer to a Boolean.
     */
    fun isHaveValidPanel(params: MutableMap<String, Any>, scCallback: ((isShow: Boolean) -> Unit)) {
        YRMiddleServiceManager.requestAsync("yrcx://yrpannelkit/ishavevalidpanel", params) { response ->
            handleIsHaveValidPanel(scCallback, params, response)
        }
    }

    /**
     * 打开面板页面
     */
    fun openPanelPage(panelKey: String, params: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
        // Opens a page from static PanelConst configuration for the kit id, with no network
        // lookup. An unknown panelKey looks up "", and an absent configuration becomes an empty
        // map.
        val innerMap = mutableMapOf<String, Any>()
        val uiid = getKitName(panelKey)
        val config = PanelConst.panelConfigs[uiid] as Map<String, Any>? ?: mutableMapOf()
        val pageParams = mutableMapOf<String, Any>()
        pageParams.putAll(config)
        // initParams is set only when params is non-null.
        params?.let {
            val initParams = JsonConvertUtil.convertToJson(params)
            pageParams["initParams"] = initParams!!
        }
        innerMap.apply {
            this["page_parames"] = pageParams
            this["type"] = "RN"
        }

        YRMiddleServiceManager.requestAsync("yrcx://yrnative/openpage", innerMap) {
            notifyListener(listener, it)
        }
    }

    /**
     * Reports false unless the code is 1000, the payload is non-null and non-empty, and state is
     * 1000; otherwise it reports the payload's "data" boolean.
     */
    private fun handleIsHaveValidPanel(scCallback: ((isShow: Boolean) -> Unit), params: MutableMap<String, Any>, response: YRMiddleServiceResponse<*>?) {
        XLogHelper.d(
            javaClass.name,
            "-->> isHaveValidPanel response:$response params:$params " + ""
        )
        if (response == null || response.code != 1000 || response.responsed == null) {
            scCallback.invoke(false)
            return
        }
        // Round-trips the payload through JSON so it is read as a string-keyed map whatever its
        // runtime type; state then arrives as a Double and is truncated to Int.
        val responseDataMap = JsonConvertUtil.convertData<Map<String, Any>>(JsonConvertUtil.convertToJson(response.responsed), object : TypeToken<Map<String, Any>>() {})
        if (responseDataMap == null || responseDataMap.isEmpty()) {
            scCallback.invoke(false)
            return
        }
        val state = DataFormatUtil.parseParamAsDouble(responseDataMap, "state").toInt()
        val data = DataFormatUtil.parseParamAsBoolean(responseDataMap, "data")

        // 1000代表成功，其他代表失败
        if (state != 1000) {
            scCallback.invoke(false)
            return
        }
        scCallback.invoke(data)
    }


    //清除所有面板
    fun clearAllPanels() {
        // Asks the panel kit to clear its panels and only logs the response. The in-memory
        // panelInfoMap cache is not touched.
        YRMiddleServiceManager.requestAsync("yrcx://yrpannelkit/cleanallpannel", emptyMap()) { response ->
            logResponse(response)
        }
    }

    private fun logResponse(response: YRMiddleServiceResponse<*>) {
        YRLog.d(TAG, response.toString())
    }

    private fun notifyListener(listener: YRMiddleServiceListener?, response: YRMiddleServiceResponse<*>?) {
        listener?.onCall(response)
    }


    /**
     * Works like getPanelView, except that it opens a native page with the whole {type,
     * page_parames} map instead of asking for a view.
     */
    fun openPanel(
        params: Map<String, Any>,
        appVersion: String,
        panelKey: String,
        model: String,
        listener: YRMiddleServiceListener?
    ) {
        getPanelMap(params, panelKey, appVersion, model) { success, resultMap ->
            YRLog.a.a(TAG, "--> openPanel params:$params panelKey:$panelKey model:$model isSuccess:$success resultMap:$resultMap")
            if (success) {
                YRMiddleServiceManager.requestAsync("yrcx://yrnative/openpage", resultMap) {
                    listener?.onCall(it)
                }
            } else {
                val kitName = getKitName(panelKey)
                if (kitName.isEmpty()) {
                    listener?.onCall(YRMiddleService.errorParametersResponse("get panel info fail"))
                } else {
                    // Fallback page_parames holds the kit id and the params JSON. configParams
                    // allows null, so initParams may be null here, unlike in getPanelView.
                    val innerMap = mutableMapOf<String,Any>()
                    val pageParamewsPassjson = JsonConvertUtil.convertToJson(params)

                    val configParams = mutableMapOf<String, Any?>()
                    configParams["uiid"] = kitName
                    configParams["initParams"] = pageParamewsPassjson

                    innerMap.apply {
                        this["page_parames"] = configParams
                        this["type"] = "RN"
                    }
                    YRMiddleServiceManager.requestAsync("yrcx://yrnative/openpage", innerMap) {
                        listener?.onCall(it)
                    }
                }
            }
        }
    }
}
