package com.braderix.yrxhome.helper

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.LanguageUtil
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.application
import com.braderix.YRCXSDK
import com.dorbevo.sdk.bean.IpcType
import com.braderix.yrxhome.bean.YRPlatformDevice
import kotlin.math.ceil

/**
 * Utility methods for the YRXHome module.
 */
object YRXHomeHelper {
    /**
     * Returns this same singleton, so YRXHomeHelper.instance and YRXHomeHelper refer to one
     * object.
     */
    val instance get() = this
    @JvmField
    val tag: String = javaClass.simpleName

    /**
     * Keys are IpcType.getType() strings and values are display names; LinkedHashMap keeps
     * insertion order. The map is public and mutable, and initTypeDisplayNames fills it only while
     * it is empty, so any entry placed here before the first lookup stops all built-in names from
     * being added.
     */
    @JvmField
    var typeDisplayNames: MutableMap<String, String> = LinkedHashMap<String, String>()

    /**
     * Called at the start of every getDisplayTypeName; once the map holds entries, the early
     * return makes each later call a no-op.
     */
    private fun initTypeDisplayNames() {
        if (typeDisplayNames.isNotEmpty()) {
            return
        }
        // Keys go through getType(), so lookups must use the same normalized string, as
        // getDisplayTypeName does. SC100 and P1_A5J5A3 both map to "P1", so a display name does
        // not identify a single type.
        typeDisplayNames[IpcType.PC530PRO.getType()] = "P3 Pro"
        typeDisplayNames[IpcType.PC730.getType()] = "Q1"
        typeDisplayNames[IpcType.SC100.getType()] = "P1"
        typeDisplayNames[IpcType.SC210.getType()] = "P2"
        typeDisplayNames[IpcType.SC220.getType()] = "P4"
        typeDisplayNames[IpcType.PC660PRO.getType()] = "K2"
        typeDisplayNames[IpcType.SC210.getType()] = "P2"
        typeDisplayNames[IpcType.MC120.getType()] = "M1"
        typeDisplayNames[IpcType.EC810_CAM.getType()] = "W0-CAM"
        typeDisplayNames[IpcType.EC810_HUB.getType()] = "W0-HUB"
        typeDisplayNames[IpcType.EC810_PLUS.getType()] = "W2"
        typeDisplayNames[IpcType.P1_A5J5A3.getType()] = "P1"
    }

    /**
     * Check whether location services are enabled.
     */
    fun isLocationEnabled(context: Context): Boolean {
        // As shown, supportsLocationMode returns true, so the secure setting is always read.
        if (!supportsLocationMode()) {
            return true
        }

        // Any mode other than LOCATION_MODE_OFF counts as enabled; a missing setting throws
        // SettingNotFoundException, which is reported as disabled.
        return try {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            false
        }
    }

    fun supportsLocationMode(): Boolean {
        return true
    }

    /**
     * Each getter forwards to one YRCXSDK call whose name differs from the getter's. For example,
     * getSdkAppId returns getClientSecret and getSdkUserToken returns getClientKey, so go by the
     * call, not the getter name, when using these values.
     */
    fun getSdkPlatformId(): String {
        return YRCXSDK.getPlatformToken()
    }

    fun getSdkAppKey(): String {
        return YRCXSDK.sdkKey
    }

    fun getSdkUserToken(): String {
        return YRCXSDK.getClientKey()
    }

    fun getSdkRegion(): String {
        return YRCXSDK.getCountryCode()
    }

    fun getSdkAccessKey(): String {
        return YRCXSDK.getIdentifier()
    }

    fun getSdkAppSecret(): String {
        return YRCXSDK.getAppSecret()
    }

    fun getSdkAppId(): String {
        return YRCXSDK.getClientSecret()
    }

    fun getUid(): String = YRCXSDK.getUid()

    /**
     * Returns the same YRCXSDK.getClientKey value as getSdkUserToken.
     */
    fun getToken(): String = YRCXSDK.getClientKey()

    fun isLoggedIn(): Boolean = YRCXSDK.isLoggedIn()

    /**
     * True only when the app key, app id and app secret strings are all non-empty; the app id here
     * is YRCXSDK.getClientSecret.
     */
    fun isSdkConfigured(): Boolean {
        return getSdkAppKey().isNotEmpty() && getSdkAppId().isNotEmpty() && getSdkAppSecret().isNotEmpty()
    }

    /**
     * Returns true as soon as any key's value parses as boolean true. For example, {"a": false,
     * "b": true} returns true when it reaches "b". A null or empty map, or one with no true value,
     * gives false.
     */
    fun hasTrueFlagParam(dataMap: Map<String, Any>?): Boolean {
        if (dataMap.isNullOrEmpty()) {
            return false
        }
        val keys = dataMap.keys
        for (key in keys) {
            val value = DataFormatUtil.parseParamAsBoolean(dataMap, key)
            if (value) {
                return true
            }
        }
        return false
    }

    /**
     * Each response from the device-listener route goes to callback as a map, or as null when the
     * payload is not a Map (see extractMapResponse).
     */
    fun addDeviceListener(listenerKey: Any, callback: (Map<String, Any>?) -> Unit) {
        YRMiddleServiceManager.listening("yrcx://yrxtuya/devicelistener/add", listenerKey, emptyMap<String, Any>(), { response ->
            extractMapResponse(callback, response)
        })
    }

    /**
     * Mutates and returns the same device object, replacing extra with a mutable copy that holds
     * "lightswitch" = open. When extra is null the copy is also null, so no flag is stored; a null
     * device returns null.
     */
    fun setLightSwitchState(device: YRPlatformDevice?, open: Boolean): YRPlatformDevice? {
        return device?.apply {
            val extra = extra?.toMutableMap()
            extra?.put("lightswitch", open)
            this.extra = extra
        }
    }

    fun getDisplayTypeName(ipcType: String?): String? {
        initTypeDisplayNames()
        // Normalizes the raw type through the dorbevo SDK's IpcType before the table lookup, so
        // aliases resolve to the same key. That SDK type name is also what gets returned for a
        // known type that has no display name.
        val type = com.dorbevo.sdk.bean.IpcType.getIpcType(ipcType).getType()
        if (typeDisplayNames.containsKey(type)) {
            return typeDisplayNames[type]
        }
        // IPC_UNKNOWN means the input was not recognized. In that case the raw string is returned
        // unchanged (including null) rather than the unknown type's own name. Example: a string
        // resolving to PC730 yields "Q1" from the table.
        return if (IpcType.getIpcType(ipcType) != IpcType.IPC_UNKNOWN) {
            com.dorbevo.sdk.bean.IpcType.getIpcType(ipcType).getType()
        } else {
            ipcType
        }
    }

    fun getLanguageCode(context: Context?): String {
        var language = "en"
        try {
            // context!! throws for a null context; the catch below then returns the initial "en".
            // An empty locale language also gives "en".
            language = if (!TextUtils.isEmpty(LanguageUtil.getLocal(context!!).language)) {
                LanguageUtil.getLocal(context!!).language
            } else {
                "en"
            }

            // The comparison ignores case, so a locale language "ZH" yields "zh". Any language
            // outside these nine, such as "pt", falls back to "en".
            return when {
                "zh".equals(language, ignoreCase = true) -> "zh"
                "de".equals(language, ignoreCase = true) -> "de"
                "en".equals(language, ignoreCase = true) -> "en"
                "es".equals(language, ignoreCase = true) -> "es"
                "fr".equals(language, ignoreCase = true) -> "fr"
                "it".equals(language, ignoreCase = true) -> "it"
                "ja".equals(language, ignoreCase = true) -> "ja"
                "ar".equals(language, ignoreCase = true) -> "ar"
                "pl".equals(language, ignoreCase = true) -> "pl"
                else -> "en"
            }
        } catch (e: java.lang.Exception) {
            // The stack trace is printed and the method falls through to return language, which
            // still holds "en" if getLocal failed.
            e.printStackTrace()
        }

        return language
    }

    /**
     * Collapses a model and its aliases into one representative type, the first one listed in each
     * group. For example, Q1 and T2 both give PC730, and P1 and GK2 give PC530. Unlisted types
     * return themselves, so every branch returns a non-null IpcType.
     */
    fun getIpcFamilyIpcType(ipcType: IpcType): IpcType? {
        return when (ipcType) {
            IpcType.PC420,
            IpcType.PC440,
            IpcType.C1,
            IpcType.C1PRO,
            IpcType.A1,
            IpcType.TC100,
            IpcType.XC100,
            -> IpcType.PC420
            IpcType.PC530,
            IpcType.PC540,
            IpcType.PC650,
            IpcType.SC210,
            IpcType.SC220,
            IpcType.SC100,
            IpcType.PC530PRO,
            IpcType.PC660,
            IpcType.PC660PRO,
            IpcType.P3,
            IpcType.P1,
            IpcType.P1PRO,
            IpcType.P2,
            IpcType.P4,
            IpcType.K1,
            IpcType.K1PRO,
            IpcType.K2,
            IpcType.TR100,
            IpcType.TS200,
            IpcType.XR100,
            IpcType.P10,
            IpcType.P1PLUS,
            IpcType.PC550,
            IpcType.PC640,
            IpcType.GK2,
            IpcType.P1_A5J5A3,
            -> IpcType.PC530
            IpcType.PC730,
            IpcType.PC770,
            IpcType.Q1,
            IpcType.T1,
            IpcType.T1PRO,
            IpcType.T2,
            IpcType.TS100,
            -> IpcType.PC730
            IpcType.MC120,
            IpcType.M1,
            -> IpcType.MC120
            IpcType.EC810_CAM,
            IpcType.W0_CAM,
            -> IpcType.EC810_CAM
            IpcType.EC810PRO,
            IpcType.W1,
            -> IpcType.EC810PRO
            IpcType.EC810_PLUS,
            IpcType.W2,
            -> IpcType.EC810_PLUS
            // HC320 is a group of its own; getBatteryPercentByModel checks for it to choose the
            // 4500–6000 range.
            IpcType.HC320,
            -> IpcType.HC320
            else -> ipcType
        }
    }

    /**
     * True only when the model string resolves to one of these five IpcType values; every other
     * type gives false.
     */
    fun isIpc300Or500Model(model: String?): Boolean {
        val type = IpcType.getIpcType(model)
        return type == IpcType.IPC_300_CAM || type == IpcType.IPC300_CAM_V2 || type == IpcType.IPC_300B ||
            type == IpcType.IPC_500_CAM || type == IpcType.IPC_500A
    }

    /**
     * How battery is read depends on the model. The EC810/W types pass the raw reading to
     * getLegacyBatteryLevel, the MC120 and HC320 families are scaled from a range, and every other
     * model takes battery as a percentage truncated to Int (85.7 gives 85), with readings above
     * 100 reported as 0.
     */
    fun getBatteryPercentByModel(model: String?, battery: Float): Int {
        val type = IpcType.getIpcType(model)
        val batteryPercent = if (type == IpcType.EC810_CAM || type == IpcType.EC810PRO || type == IpcType.EC810_PLUS || type == IpcType.W0_CAM || type == IpcType.W1 || type == IpcType.W2) {
            getLegacyBatteryLevel(battery)
        } else {
            // The check goes through the family type, so aliases such as M1 also use the 3400–4200
            // range: a reading of 3800 gives ceil(400 / 800 * 100) = 50.
            if (getIpcFamilyIpcType(type) == IpcType.MC120) {
                computeBatteryRangePercent(battery, 3400, 4200)
            } else {
                // Example: a reading of 5250 gives ceil(750 / 1500 * 100) = 50.
                if (getIpcFamilyIpcType(type) == IpcType.HC320) {
                    computeBatteryRangePercent(battery, 4500, 6000)
                } else {
                    if (battery <= 100.0f) battery.toInt() else 0
                }
            }
        }

        return batteryPercent
    }

    /**
     * Maps battery linearly from [batteryRangeDown, batterRangeUp] to a percentage, rounding up.
     * Readings at or below the lower bound give 0. The result is not clamped: 4300 in 3400..4200
     * gives ceil(900 / 800 * 100) = 113. A negative bound, or a lower bound at or above the upper
     * one, returns 0.
     */
    fun computeBatteryRangePercent(
        battery: Float,
        batteryRangeDown: Int,
        batterRangeUp: Int,
    ): Int {
        if (batteryRangeDown < 0 || batterRangeUp < 0 || batteryRangeDown >= batterRangeUp) return 0

        val normalized = if (battery > batteryRangeDown) battery - batteryRangeDown else 0f
        val span = batterRangeUp - batteryRangeDown
        val batteryPercent: Int = if (span > 0f) {
            ceil(normalized / span.toFloat() * 100).toInt()
        } else {
            0
        }
        return batteryPercent
    }

    /**
     * Splits a raw reading into three bands: up to 3400 maps to 1..10, from 3400 up to 4100 adds a
     * scaled part to 10, and 4100 or more is full.
     */
    fun getLegacyBatteryLevel(batteryLevel: Float): Int {
        val batteryPercent: Int
        var level = batteryLevel
        batteryPercent = if (level > 0.0f && level <= 3400.0f) {
            // levelFront truncates and levelTail rounds up. For example, 1700 gives 5.0, so both
            // are 5, and 3000 gives 8.8, so the result is 9. Readings below 340 give levelFront 0,
            // which yields the floor value 1.
            val levelFront: Int = (level / 3400 * 10).toInt()
            val levelTail: Double? = ceil((level / 3400 * 10).toDouble())
            if (levelFront >= 1) {
                levelTail?.toInt() ?: 10
            } else {
                1
            }
        } else if (level > 3400.0f && level < 4100.0f) {
            // Example: 3750 gives 350 / 699 * 90 ≈ 45.06, which rounds up to 46, so the result is
            // 56. A reading of 3401 gives 11.
            10 + ceil(((level - 3400) / 699 * 90).toDouble()).toInt()
        } else if (level >= 4100.0f && level <= 4300.0f || level >= 4100.0f) {
            100
        } else {
            1
        }
        return batteryPercent
    }

    /**
     * The Boolean outcome reaches callback only through the YRMiddleServiceListener stored under
     * "scCallBack_", which treats code 1000 as success. The response passed to listening's own
     * callback is discarded.
     */
    fun removeMainEventListener(listenerKey: Any, callback: (Boolean) -> Unit) {
        val param = mutableMapOf<String, Any>()
        param["scCallBack_"] = YRMiddleServiceListener {
            onRemoveMainEventListenerResult(callback, it)
        }
        YRMiddleServiceManager.listening("yrcx://yrmainapp/main_receive_event/remove", listenerKey, param) {
            onMainEventRemoveResponse(it)
        }
    }

    /**
     * Same arrangement as removeMainEventListener, on the device-listener route.
     */
    fun removeDeviceListener(listenerKey: Any, callback: (Boolean) -> Unit) {
        val param = mutableMapOf<String, Any>()
        param["scCallBack_"] = YRMiddleServiceListener {
            onRemoveDeviceListenerResult(callback, it)
        }
        YRMiddleServiceManager.listening("yrcx://yrxtuya/devicelistener/remove", listenerKey, param) {
            onDeviceListenerRemoveResponse(it)
        }
    }

    /**
     * Here the roles are swapped. The "scCallBack_" listener's response is ignored, while event
     * responses arriving on listening's callback reach callback as maps, or null when the payload
     * is not a Map.
     */
    fun addMainEventListener(listenerKey: Any, callback: (Map<String, Any>?) -> Unit) {
        val param = mutableMapOf<String, Any>()
        param["scCallBack_"] = YRMiddleServiceListener {
            onMainEventAddResponse(it)
        }
        YRMiddleServiceManager.listening("yrcx://yrmainapp/main_receive_event/add", listenerKey, param) {
            extractMapResponseForEvent(callback, it)
        }
    }

    fun postMainEvent(
        moduleName: String,
        event: String,
        date: Map<String, Any>,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        // The map is sent under "module_name", "event" and "data". callback is optional; a null
        // response counts as failure.
        val params = mutableMapOf<String, Any>()
        params["module_name"] = moduleName
        params["event"] = event
        params["data"] = date
        YRMiddleServiceManager.requestAsync("yrcx://yrmainapp/main_post_event", params) {
            onMainPostEventResult(callback, it)
        }
    }

    private fun onMainPostEventResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        listener?.invoke((response?.code == 1000))
    }

    /**
     * All three page openers forward paramsMap unchanged and report true only for code 1000; only
     * the handler for the second one (openTuyaPage) logs the parameters and the response.
     */
    fun openIpcPage(paramsMap: Map<String, Any>, callback: ((Boolean) -> Unit)?) {
        YRMiddleServiceManager.requestAsync("yrcx://yrxipc/open_page", paramsMap) {
            onOpenIpcPageResult(callback, it)
        }
    }
    fun openTuyaPage(paramsMap: Map<String, Any>, callback: ((Boolean) -> Unit)?) {
        YRMiddleServiceManager.requestAsync("yrcx://yrxtuya/open_page", paramsMap) {
            onOpenTuyaPageResult(callback, paramsMap, it)
        }
    }
    fun openMultiLivePage(paramsMap: Map<String, Any>, callback: ((Boolean) -> Unit)?) {
        YRMiddleServiceManager.requestAsync("yrcx://yrxmultilive/open_page", paramsMap) {
            onOpenMultiLiveResult(callback, it)
        }
    }

    fun isDeviceActivated(deviceModel: YRPlatformDevice?): Boolean {
        // A null device or null extra gives false; otherwise the "isActivate" value is parsed as a
        // boolean.
        val extra = deviceModel?.extra ?: return false
        return DataFormatUtil.parseParamAsBoolean(extra, "isActivate")
    }

    fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = getBluetoothAdapter()
        // Gives false when the device has no Bluetooth adapter, because getDefaultAdapter then
        // returns null.
        return bluetoothAdapter?.isEnabled ?: false
    }

    fun getBluetoothAdapter(): BluetoothAdapter? {
        return BluetoothAdapter.getDefaultAdapter()
    }

    private fun extractMapResponse(
        listener: (Map<String, Any>?) -> Unit,
        response: YRMiddleServiceResponse<*>?
    ) {
        // The as? cast yields null for a null response or a non-Map payload. Key and value types
        // are not checked, so any Map payload is passed through as Map<String, Any>.
        @Suppress("UNCHECKED_CAST")
        listener(response?.responsed as? Map<String, Any>)
    }

    private fun extractMapResponseForEvent(
        listener: (Map<String, Any>?) -> Unit,
        response: YRMiddleServiceResponse<*>?
    ) {
        @Suppress("UNCHECKED_CAST")
        listener(response?.responsed as? Map<String, Any>)
    }

    private fun onRemoveMainEventListenerResult(listener: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>?) {
        listener.invoke((response?.code == 1000))
    }

    private fun onRemoveDeviceListenerResult(listener: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>?) {
        listener.invoke((response?.code == 1000))
    }

    // The responses of these registrations are ignored.
    private fun onMainEventRemoveResponse(response: YRMiddleServiceResponse<*>?) {
    }

    private fun onDeviceListenerRemoveResponse(response: YRMiddleServiceResponse<*>?) {
    }

    private fun onMainEventAddResponse(response: YRMiddleServiceResponse<*>?) {
    }

    // ==================== Bluetooth Helper ====================
    fun addScanResultListener(
        lifecycle: LifecycleOwner,
        listener: YRMiddleServiceListener?,
    ) {
        // Every response on the scan-result route is forwarded unchanged to listener, registered
        // under the lifecycle owner; a null listener drops it.
        YRMiddleServiceManager.listening("yrcx://yrxbluetooth/scanresult/add", lifecycle, emptyMap<String, Any>(), {
            dispatchScanResult(listener, it)
        })
    }

    fun removeScanResultListener(
        lifecycle: LifecycleOwner,
        listener: YRMiddleServiceListener?,
    ) {
        YRMiddleServiceManager.listening("yrcx://yrxbluetooth/scanresult/remove", lifecycle, emptyMap<String, Any>(), {
            dispatchScanRemoveResult(listener, it)
        })
    }

    fun removeListenParamsListener(callback: ((Boolean) -> Unit)?) {
        // The singleton itself is the listener key here, and callback receives true only for code
        // 1000.
        YRMiddleServiceManager.listening("yrcx://yrbusiness/listenparames/remove", this, emptyMap<String, Any>(), {
            onListenParamsRemoveResult(callback, it)
        })
    }

    // ==================== Check ====================
    fun checkAppUpgrade(platform: String, callback: ((Boolean) -> Unit)?) {
        val params = mutableMapOf<String, Any>()
        params["platform"] = platform
        // The request carries this app's installed versionName. versionName!! throws a
        // NullPointerException when the package declares no version name.
        val context = application
        val pm = context.packageManager
        val packageInfo = pm.getPackageInfo(context.packageName, 0)
        params["version"] = packageInfo.versionName!!
        params["isFromAbout"] = false
        YRMiddleServiceManager.requestAsync("yrcx://yrxappupgrade/checkappupgrade", params, {
            onUpgradeCheckResult(callback, it)
        })
    }

    fun checkUserInfoUploading(callback: ((Boolean) -> Unit)?) {
        val params = mutableMapOf<String, Any>()
        params["action"] = "checkUserInfoUploading"
        // The response goes to onUserInfoUploadingResult, which reports true only when the code is
        // 1000 and the payload converts to Boolean true.
        YRMiddleServiceManager.requestAsync("yrcx://yrxuser/module_operation", params, {
            onUserInfoUploadingResult(callback, it)
        })
    }

    // ==================== Refresh / Scan ====================
    fun refreshMeAfterDelay(callback: ((Boolean) -> Unit)?) {
        val paramsMe = mutableMapOf<String, Any>()
        paramsMe["type"] = "MeRefresh"
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread. The request is posted 500 ms later.
        Handler().postDelayed({
            sendMeRefresh(paramsMe, callback)
        }, 500L)
    }

    fun refreshMessageAfterDelay(callback: ((Boolean) -> Unit)?) {
        val paramsMsg = mutableMapOf<String, Any>()
        paramsMsg["type"] = "MessageRefresh"
        // Same 500 ms delay as refreshMeAfterDelay, but the event type is "MessageRefresh".
        Handler().postDelayed({
            sendMessageRefresh(paramsMsg, callback)
        }, 500L)
    }

    fun startBluetoothScan(callback: ((Boolean) -> Unit)?) {
        val uuidsList = ArrayList<String>()
        // The scan is limited to this single service UUID string; more entries can be added to the
        // list.
        uuidsList.add("3e3d1158-5656-4217-b715-266f37eb5000")
        val params = mutableMapOf<String, Any>()
        params["serviceUUIDs"] = uuidsList
        params["scanRate"] = 1
        YRMiddleServiceManager.requestAsync("yrcx://yrxbluetooth/startscan", params, {
            onStartScanResult(callback, it)
        })
    }

    fun stopBluetoothScan(callback: ((Boolean) -> Unit)?) {
        YRMiddleServiceManager.requestAsync("yrcx://yrxbluetooth/stopscan", emptyMap<String, Any>(), {
            onStopScanResult(callback, it)
        })
    }

    fun fetchDeviceBean(deviceId: String, callback: ((YRPlatformDevice?) -> Unit)?) {
        val params = mapOf(
            "uuid" to deviceId
        )
        // The device is looked up under the "uuid" key; onDeviceBeanResponse turns the reply into
        // a YRPlatformDevice or null.
        YRMiddleServiceManager.requestAsync("yrcx://yrxtuya/getdevicebean", params, {
            onDeviceBeanResponse(callback, it)
        })
    }

    private fun sendMeRefresh(params: Map<String, Any?>, listener: ((Boolean) -> Unit)?) {
        // Both refresh senders post to the same route; only the "type" value in params tells the
        // two events apart.
        YRMiddleServiceManager.requestAsync("yrcx://yrrnbridge/postevent", params, {
            onRefreshMeResult(listener, it)
        })
    }

    private fun sendMessageRefresh(params: Map<String, Any?>, listener: ((Boolean) -> Unit)?) {
        YRMiddleServiceManager.requestAsync("yrcx://yrrnbridge/postevent", params, {
            onRefreshMessageResult(listener, it)
        })
    }

    private fun dispatchScanResult(listener: YRMiddleServiceListener?, response: YRMiddleServiceResponse<*>?) {
        listener?.onCall(response)
    }

    private fun dispatchScanRemoveResult(
        listener: YRMiddleServiceListener?,
        response: YRMiddleServiceResponse<*>?,
    ) {
        listener?.onCall(response)
    }

    private fun onListenParamsRemoveResult(
        listener: ((Boolean) -> Unit)?,
        response: YRMiddleServiceResponse<*>?,
    ) {
        listener?.invoke((response?.code == 1000))
    }

    private fun onStartScanResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        // Logs the raw response before reporting whether the code was 1000.
        XLogHelper.d(tag, "-->> yrBluetooth startScan $response")
        val success = (response?.code == 1000)
        listener?.invoke(success)
    }

    private fun onStopScanResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        XLogHelper.d(tag, "-->> yrBluetooth stopscan $response")
        listener?.invoke((response?.code == 1000))
    }

    private fun onUpgradeCheckResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        listener?.invoke((response?.code == 1000))
    }

    private fun onUserInfoUploadingResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>) {
        if (response.code == 1000) {
            // The payload is serialized to JSON and parsed back as Boolean; a null conversion
            // result counts as false.
            val uploading = JsonConvertUtil.convertData(
                JsonConvertUtil.convertToJson(response.responsed),
                Boolean::class.java
            )
            listener?.invoke(uploading == true)
            return
        }
        listener?.invoke(false)
    }

    private fun onOpenIpcPageResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        listener?.invoke((response?.code == 1000))
    }
    private fun onOpenTuyaPageResult(listener: ((Boolean) -> Unit)?, paramsMap: Map<String, Any?>?, response: YRMiddleServiceResponse<*>?) {
        XLogHelper.d(tag, "-->> openYRXTuyaPage paramsMap:$paramsMap  result:$response")
        listener?.invoke((response?.code == 1000))
    }
    private fun onOpenMultiLiveResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        listener?.invoke((response?.code == 1000))
    }

    private fun onRefreshMeResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        listener?.invoke((response?.code == 1000))
    }

    private fun onRefreshMessageResult(listener: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        listener?.invoke((response?.code == 1000))
    }

    private fun onDeviceBeanResponse(
        listener: ((YRPlatformDevice?) -> Unit?)?,
        response: YRMiddleServiceResponse<*>,
    ) {
        // A code other than 1000, or a null payload, yields null. Otherwise the payload is written
        // to JSON, parsed as YRPlatformDevice, and the result is passed on.
        if (response.code == 1000) {
            response.responsed?.let {
                val deviceBean = JsonConvertUtil.convertData(
                    JsonConvertUtil.convertToJson(it),
                    YRPlatformDevice::class.java
                )
                listener?.invoke(deviceBean)
                return
            }
        }
        listener?.invoke(null)
    }
}
