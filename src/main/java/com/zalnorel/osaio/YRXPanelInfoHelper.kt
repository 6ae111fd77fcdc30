/*
 * Keeps a process-wide, 30-minute cache of panel configuration and builds per-panel entries from
 * it. fetchPanelInfo first expires the cache, then answers from it. It sends a network request
 * only when the cache is empty, the SDK has a country code and client key, and the caller forces
 * it. The reply is parsed on the main thread, and a successful parse replaces panelInfo and stamps
 * lastSaveTime before the callback runs. findProductKey and buildPanelInfo turn a panel name into
 * its product key and read that key's entry from the cached "app" section.
 */
package com.zalnorel.osaio

import android.text.TextUtils
import com.zalnorel.osaio.helper.YRMMKVManager
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.appcore.utils.Util

object YRXPanelInfoHelper {
    private val logTag: String = YRXPanelInfoHelper::class.java.simpleName
    /**
     * Shared cache read by buildPanelInfo. It is replaced wholesale after a good network reply and
     * emptied in place once it is 30 minutes old.
     */
    var panelInfo: MutableMap<String, Any> = mutableMapOf()
    /**
     * Milliseconds of the last successful parse. The value 0 means never, so the first validity
     * check always clears the still-empty cache.
     */
    var lastSaveTime: Long = 0


    private fun deliverPanelInfo(
        callback: ((Map<String, Any>?) -> Unit)?,
        map: Map<String, Any>?,
    ) {
        callback?.invoke(map)
    }

    private fun clearCacheAndNotify(
        callback: (Boolean) -> Unit,
        value: Boolean,
    ) {
        // The flag is set for both true and false results, so after one attempt cleanIfNeeded
        // stops requesting and just reports true.
        YRMMKVManager.hasClearPanel = true
        callback(value)
    }

    private fun handleCleanResponse(
        callback: (Boolean) -> Unit,
        response: YRMiddleServiceResponse<out Any?>,
    ) {
        YRLog.info(logTag, response.toString())
        // Only middle-service code 1000 counts as a successful clean; the response body is not
        // inspected.
        if (response.code == 1000) {
            callback(true)
        } else {
            callback(false)
        }
    }

    private fun deliverPanelInfoFor(
        callback: ((Map<String, Any>?) -> Unit)?,
        uiid: String,
        map: Map<String, Any>?,
    ) {
        // The passed map is not read. The entry is built from the panelInfo field, which the
        // network success path assigns before calling back and which otherwise is the cache
        // fetchPanelInfo just returned.
        callback?.invoke(buildPanelInfo(uiid))
    }

    private fun handlePanelInfoResponse(
        callback: ((Map<String, Any>?) -> Unit)?,
        response: YRMiddleServiceResponse<out Any?>,
    ) {
        YRLog.e(logTag, "-->> loadPanelInfo responseResult:$response")
        // Parsing, the cache update and the callback all run inside mainThread, whatever thread
        // the middle service answers on.
        mainThread { parsePanelInfoResponse(response, callback) }
    }

    private fun parsePanelInfoResponse(
        response: YRMiddleServiceResponse<out Any?>,
        callback: ((Map<String, Any>?) -> Unit)?,
    ) {
        // The reply is nested: the middle-service code must be 1000, the JSON in responsed must
        // carry httpCode 200 (read as a double and truncated, so 200.0 passes), and its data.code
        // must be 1000. Then data.data becomes the cache. Any other outcome, including an
        // exception, gives null and leaves panelInfo and lastSaveTime unchanged.
        if (response.code == 1000 && response.responsed != null) {
            try {
                val responseResult: Map<String, Any?>? =
                    JsonConvertUtil.convertData(
                        response.responsed.toString(),
                        object : TypeToken<Map<String, Any>>() {},
                    )
                val httpCode = DataFormatUtil.parseParamAsDouble(responseResult, "httpCode").toInt()
                if (httpCode == 200) {
                    val specialResult: Map<String, Any?> = DataFormatUtil.parseParamAsMap(responseResult, "data")
                    if (DataFormatUtil.parseDouble(specialResult["code"]).toInt() == 1000) {
                        val panelSave =
                            DataFormatUtil.parseParamAsMap(specialResult, "data") as MutableMap<String, Any>
                        lastSaveTime = System.currentTimeMillis()
                        panelInfo = panelSave
                        callback?.invoke(panelSave)
                    } else {
                        callback?.invoke(null)
                    }
                } else {
                    callback?.invoke(null)
                }
            } catch (e: Exception) {
                callback?.invoke(null)
                YRLog.info(logTag, "-->> getPanelInfoFromNet Exception=" + e.message)
            }
        } else {
            callback?.invoke(null)
        }
    }

    /**
     * 获取面板信息，优先返回缓存，缓存为空时按条件从网络获取
     */
    fun fetchPanelInfo(
        forceNetWork: Boolean,
        callback: ((Map<String, Any>?) -> Unit)?,
    ) {
        //缓存过期则清空
        checkPanelInfoValid()
        //2.1有缓存面板信息res数据，不是空包直接返回
        if (!panelInfo.isNullOrEmpty()) {
            // A non-empty cache wins even when forceNetWork is true, so a forced call reaches the
            // network only once the cache is empty or expired.
            callback?.invoke(panelInfo)
            return
        }
        //2.2允许从网络获取面板信息：若SDK状态ok,则从网络获取面板信息,否则返回已有缓存
        if (!isSdkReady()) {
            // With the SDK not ready, the callback gets the empty cache map rather than null.
            callback?.invoke(panelInfo)
            return
        }
        //2.3不允许从网络获取面板信息，返回已有缓存
        if (!forceNetWork) {
            callback?.invoke(panelInfo)
            return
        }
        //2.4从网络获取面板信息
        requestPanelInfoFromNet { map -> deliverPanelInfo(callback, map) }
    }

    /**
     * 检查面板数据是否需要重新获取，有效期30分钟
     */
    fun checkPanelInfoValid() {
        // Example: for a save at time T, a check at T+1,799,999 ms keeps the cache, and one at
        // T+1,800,000 ms (1000*60*30) clears it.
        val panelValid = System.currentTimeMillis() - lastSaveTime
        val needClear = panelValid >= 1000 * 60 * 30 // 单位毫秒
        YRLog.d(
            logTag,
            "-->> checkPanelInfoValid currentTimeMillis: ${System.currentTimeMillis()} panelSaveTime: ${lastSaveTime} needClear:$needClear ",
        )
        if (needClear) {
            // Clearing in place empties the same map object, so any map handed out earlier as
            // panelInfo also becomes empty.
            panelInfo.clear()
        }
    }

    fun cleanIfNeeded(callback: (Boolean) -> Unit) {
        val hasClear: Boolean = YRMMKVManager.hasClearPanel
        if (!hasClear) {
            requestCleanAllPanels { value -> clearCacheAndNotify(callback, value) }
        } else {
            callback(true)
        }
    }

    fun requestCleanAllPanels(callback: (Boolean) -> Unit) {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrpannelkit/cleanallpannel",
            mapOf(),
        ) { response -> handleCleanResponse(callback, response) }
    }

    fun getAppVersion(): String {
        var appVersion: String = Util.getVersionName()
        // Example: "3.2.1_debug" becomes "3.2.1". replace removes every "_debug" occurrence, not
        // just the suffix.
        if (!TextUtils.isEmpty(appVersion) && appVersion.endsWith("_debug")) {
            appVersion = appVersion.replace("_debug", "")
        }
        return appVersion
    }

    fun loadPanelList(
        parameters: Map<String, Any?>?,
        callback: (MutableList<Map<String, Any>>) -> Unit,
    ) {
        // The same list object is filled and passed to the callback. Its order follows panelList,
        // with one entry per name and duplicates included.
        val list: MutableList<Map<String, Any>> = mutableListOf()
        // 1.2 获取参数
        parameters?.let {
            //1.2.1 解析参数
            val panelList = DataFormatUtil.parseParamAsList<String>(it, "panelList")
            //1.2.2 获取面板信息
            fetchPanelInfo(true) { map ->
                addPanelInfos(panelList, list, map)
                callback(list)
            }
        } ?: // With parameters, the list is delivered once fetchPanelInfo answers; without, it is
        // delivered empty right away.
        callback(list)
    }

    private fun addPanelInfos(
        panelList: List<String>,
        list: MutableList<Map<String, Any>>,
        map: Map<String, Any>?,
    ) {
        for (uiid in panelList) {
            // Each name becomes either its full cached entry or a one-key placeholder holding only
            // its uiid. The map argument is not read; the panelInfo field is.
            list.add(buildPanelInfo(uiid))
        }
    }

    fun findProductKey(uiid: String): String {
        // This is a reverse lookup. Values are compared case-insensitively with the argument, and
        // the first matching key in declaration order is returned; for example, "yrhomepannel"
        // gives "app_home". No match gives the empty string.
        uiidToPanelName.forEach { entry ->
            if (entry.value.equals(uiid, ignoreCase = true)) {
                return entry.key  // 返回找到的键
            }
        }
        return ""
    }

    fun getPanelInfoByUiid(
        uiid: String,
        forceNetWork: Boolean,
        callback: ((Map<String, Any>?) -> Unit)?,
    ) {
        fetchPanelInfo(forceNetWork) { map -> deliverPanelInfoFor(callback, uiid, map) }
    }

    fun buildPanelInfo(uiid: String): MutableMap<String, Any> {
        val key: String = findProductKey(uiid)
        // Reads panelInfo["app"][productKey]. The cached entry is used only when it has both a
        // non-empty uiid and a non-empty url.
        val appPanelInfo: Map<String, Any?> = DataFormatUtil.parseParamAsMap(panelInfo, "app")
        val panelDetailInfo: Map<String, Any?> = DataFormatUtil.parseParamAsMap(appPanelInfo, key)
        if (!panelDetailInfo.isNullOrEmpty() &&
            DataFormatUtil.parseParamAsString(panelDetailInfo, "uiid").isNotEmpty() &&
            DataFormatUtil.parseParamAsString(panelDetailInfo, "url").isNotEmpty()
        ) {
            // A copy is returned, so callers editing it do not change the cache.
            return panelDetailInfo.toMutableMap() as MutableMap<String, Any>
        }
        return mutableMapOf(Pair("uiid", uiid))
    }

    // 关键点：键是产品标识（如 app_bind_device），值是对应的面板名称（如 YRDevicePairingPannel）
    val uiidToPanelName: Map<String, String> =
        mapOf(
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
            "device_bs_setting" to "YRBSSettingKit",
            "device_ipc_setting" to "YRIPCSettingKit",
            "app_sim_subscriber" to "YRSIMPackageKit",
            "app_home" to "YRHomePannel",
            "app_arm" to "YRArmPannel",
        )

    val productKeys: Array<String> =
        arrayOf(
            "app_subscriber",
            "app_activity_center",
            "app_system_message",
            "app_smart",
            "app_help_center",
            "app_bind_device_ble",
            "app_message",
            "app_faq",
            "app_me",
            "app_survey",
            "app_bind_device",
            "app_bind_device_ap",
            "device_pet_control",
            "device_camera_setting",
            "device_bs_setting",
            "app_sim_subscriber",
            "app_home",
            "app_arm",
        )

    val panelNames: List<String> =
        listOf(
            "YRArmPannel",
            "YRCameraSettingKit",
            "YRCloudKit",
            "YRDevicePairingPannel",
            "YRHelpPannel",
            "YRHomePannel",
        )

    /**
     * The network path is allowed only when both the country code and the client key are
     * non-empty.
     */
    fun isSdkReady(): Boolean = YRCXSDK.getCountryCode().isNotEmpty() && YRCXSDK.getClientKey().isNotEmpty()

    fun requestPanelInfoFromNet(callback: ((Map<String, Any>?) -> Unit)?) {
        // The body nests requestParam beside version "v2" and path "panel/bind-version".
        // requestParam holds os_type 1, the productKeys array as type, the client secret as appid
        // and the cleaned app version.
        val requestParam: MutableMap<String, Any> = mutableMapOf()
        requestParam.put(
            "requestParam",
            mapOf(
                Pair("os_type", 1), // 安卓-1
                Pair("type", productKeys),
                Pair("appid", YRCXSDK.getClientSecret()),
                Pair("app_version", getAppVersion()),
            ),
        )
        requestParam.put("version", "v2")
        requestParam.put("path", "panel/bind-version")
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/get",
            requestParam,
        ) { response -> handlePanelInfoResponse(callback, response) }
    }
}
