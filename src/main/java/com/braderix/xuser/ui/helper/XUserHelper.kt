/*
 * Runs the app's user-side startup, logout, panel opening and push registration by sending route
 * requests through YRMiddleServiceManager and reading stored values from YRCXSDK. init sets
 * appInitStep to 1 and starts a callback chain: the base URL check, then player init, then the
 * websocket connect. Each link raises the step to 2, 3 and 4, or makes it negative on failure, and
 * checkInitAfterLogin reads the outcome. logout runs a chain the other way: player release, then
 * websocket disconnect, then SDK release. Every panel opener ends in openPanel, and the callbacks
 * treat middle-service code 1000 as success.
 */
package com.braderix.xuser.ui.helper

import android.os.Build
import android.util.Base64
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.LanguageUtil
import com.mivizo.base.utils.NotificationUtil
import com.mivizo.base.utils.PhoneUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.application
import com.google.gson.reflect.TypeToken
import com.dorbevo.common.bean.CountryViewBean
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.YRCXSDK
import com.braderix.xuser.ui.repository.YRUserRepository
import com.braderix.xuser.utils.ReportExceptionHelper
import com.braderix.xuser.utils.YRUserUtil
import com.braderix.yrapputil.AppUtilManager
import com.braderix.yrapputil.web.WebApi

object XUserHelper {
    private val tag = XUserHelper::class.java.simpleName
    /**
     * Shared by openHelpPanel and openPanelWithType, which differ only in the request map and the
     * callback adapter.
     */
    private val helpPanelUiid = "YRHelpPannel"
    private val cloudKitUiid = "YRCloudKit"
    private val homePanelUiid = "YRHomePannel"
    /**
     * Not used inside this object; it is only handed out through getRetryLimit.
     */
    private val retryLimit = 7
    private val privacyKey = "privacy"
    private val termsKey = "terms"
    private var extraInfo = ""
    private var initFlag = false
    private var countryBean: CountryViewBean? = null
    /*
    0 未初始化
    1 已经初始化
    2 初始化平台url成功
    3 初始化播放SDK成功
    4 连接websocket成功
    负数 失败                               */
    private var appInitStep = 0

    /**
     * Uses the blocking request, so the callback runs on the caller's thread before this method
     * returns. It gets null when there is no response, when the code is not 1000 or when the
     * payload is not a map.
     */
    fun fetchSecurityResult(callback: (Map<*, *>?) -> Unit) {
        val response = YRMiddleServiceManager.request("yrcx://yrsecurityservice/getSecurityResult", emptyMap<String, Any>())
        if (response == null || response.code != 1000) {
            callback.invoke(null)
            return
        }
        val map = response.responsed
        if (map == null || map !is Map<*, *>) {
            callback.invoke(null)
            return
        }
        callback.invoke(map)
    }

    fun init() {
        // Step 1 marks that init has started; the later callbacks only move the step forward while
        // it stays positive.
        appInitStep = 1
        YRCXSDK.setIdentifier("OSAIO_ANDROID")
        // The token id taken from the client key is sent as p2p_token, and an empty string is sent
        // when extraction gives null.
        val tokenId = YRUserUtil.extractTokenId(YRCXSDK.getClientKey())
        YRCXSDK.login(mapOf("p2p_token" to (tokenId ?: "")))
        // 初始化崩溃日志收集
        ReportExceptionHelper.initAppReportException()
        // Only this call feeds the appInitStep chain. The four requests after it are fired without
        // waiting on each other, and their callbacks never touch the step.
        fetchBaseUrl(::onBaseUrlChecked)
        initIotCore()
        fetchPopupAdvertisement()
        loadPanelInfo()
        initMessage()
    }

    fun fetchPopupAdvertisement() {
        YRMiddleServiceManager.requestAsync("yrcx://yrxadvertisement/fetch/popup", emptyMap<String, Any>(), ::onPopupFetched)
    }


    fun initIotCore(
        param: Map<String, Any>? = null,
        listener: YRMiddleServiceListener? = null,
    ) {
        // The IoT init request and the user info upload go out back to back, and the upload's
        // result is dropped by ignoreResult.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrtuya/init_iot_core",
            mutableMapOf<String, Any>(),
            listener
        )
        //上报用户信息
        YRUserRepository.uploadUserInfo(::ignoreResult)

    }

    fun loadPanelInfo() {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxpanel/loadpanelinfo",
            emptyMap<String, Any>(),
            ::onPanelInfoLoaded
        )
    }

    fun initMessage() {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxmessage/init",
            emptyMap<String, Any>(),
            ::onMessageInit
        )
    }

    fun isInitFlag(): Boolean {
        return initFlag
    }


    /**
     * True only when the country code and the client key are both non-empty and the blocking tuya
     * login query returns true. Because && short-circuits, the query is skipped when either string
     * is empty.
     */
    fun isLoginReady(): Boolean {
        return (YRCXSDK.getCountryCode().isNotEmpty() && YRCXSDK.getClientKey().isNotEmpty()
                && this.isTuyaLoggedIn())
    }

    //  是否开启app兜底逻辑
    fun isFallbackEnabled(): Boolean {
        return false
    }

    //  是否开启新推送通道
    fun isAlternatePushChannel(): Boolean {
        // Both flags are fixed at false. So buildPushParams always builds the push_type 2 map, and
        // uploadPhoneId always sets the phone id.
        return false
    }


    /**
     * Blocking query in which only a Boolean true payload counts as logged in; a null payload
     * gives false.
     */
    fun isTuyaLoggedIn(): Boolean {
        val response =
            YRMiddleServiceManager.request("yrcx://yrxtuya/islogin", emptyMap<String, Any>())
        val isLogin = response.responsed as Boolean?
        XLogHelper.e(tag, "-->> tuya isLogin $isLogin")
        return isLogin == true
    }

    /**
     * Tuya logout and player release are sent together. Only the release reply drives teardown,
     * through disconnectAfterRelease and then logoutSdk, while onTuyaLogout only logs.
     */
    fun logout() {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxtuya/logout",
            emptyMap<String, Any>(),
            ::onTuyaLogout
        )
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxplayer/init",
            mapOf<String, Any>(
                "release" to true
            ),
            ::disconnectAfterRelease
        )
        // Notifications are cleared at once, without waiting for either async reply, and this is
        // skipped when no application is registered.
        YRActivityManager.getApplication()?.let {
            NotificationUtil.cancelAllNotification(it)
        }
    }

    /**
     * The stored user account is read as the country value here. The literal string "null" means
     * unset, so the device country is written back and returned. A blank stored value falls back
     * to the device country without storing it, for example "" with device "US" returns "US". Any
     * other value is returned as is. Both fallback paths use !!, so they throw if CountryUtil
     * returns null.
     */
    fun getCountryCode(): String {
        var country = CountryUtil.getCurrentCountryCode(YRActivityManager.getApplication())
        if (YRCXSDK.getUserAccount() == "null") {
            YRCXSDK.setUserAccount(country!!)
        } else {
            val userCountry = YRCXSDK.getUserAccount()
            country = userCountry.ifBlank { country!! }
        }
        return country
    }

    fun getPhoneCode(): String {
        return YRCXSDK.getAuthToken()
    }

    fun buildPushParams(pushToken: String): Map<String, Any> {
        // Both maps carry the same device fields. The first uses push_type 5 and has no timezone,
        // and the second uses push_type 2 and adds timezone_name. Every value is read fresh on
        // each call, including getCountryCode, which may write the account.
        val params = if (this.isAlternatePushChannel()) {
            mapOf(
                "push_type" to 5,
                "push_token" to pushToken,
                "device_type" to 1,
                "phone_code" to getPhoneCode(),
                "country" to getCountryCode(),
                "zone" to CountryUtil.getZone().toFloat(),
                "nickname" to "",
                "photo" to "",
                "app_version" to AppUtilManager.getVersionName(),
                "app_version_code" to AppUtilManager.getVersionCode(),
                "phone_model" to Build.MODEL,
                "phone_brand" to Build.BRAND,
                "phone_version" to Build.VERSION.RELEASE,
                "phone_screen" to "${application.resources.displayMetrics.widthPixels} * ${application.resources.displayMetrics.heightPixels}",
                "language" to with(YRActivityManager.getApplication()?.let { LanguageUtil.getLocal(it).language }) {
                    if (isNullOrEmpty()) "en" else this
                },
                "package_name" to AppUtilManager.getApplicationId(),
                "phone_name" to with(YRActivityManager.getApplication()?.let { PhoneUtil.getPhoneName(it) }) {
                    if (isNullOrEmpty()) Build.MODEL else this
                },
                "new_push" to 1,
            )
        } else {
            mapOf(
                "push_type" to 2,
                "push_token" to pushToken,
                "device_type" to 1,
                "phone_code" to getPhoneCode(),
                "country" to getCountryCode(),
                "zone" to CountryUtil.getZone().toFloat(),
                "nickname" to "",
                "photo" to "",
                "app_version" to AppUtilManager.getVersionName(),
                "app_version_code" to AppUtilManager.getVersionCode(),
                "phone_model" to Build.MODEL,
                "phone_brand" to Build.BRAND,
                "phone_version" to Build.VERSION.RELEASE,
                "phone_screen" to "${application.resources.displayMetrics.widthPixels} * ${application.resources.displayMetrics.heightPixels}",
                "language" to with(YRActivityManager.getApplication()?.let { LanguageUtil.getLocal(it).language }) {
                    // An empty language falls back to "en", and this also happens when no
                    // application is registered.
                    if (isNullOrEmpty()) "en" else this
                },
                "package_name" to AppUtilManager.getApplicationId(),
                "phone_name" to with(YRActivityManager.getApplication()?.let { PhoneUtil.getPhoneName(it) }) {
                    // The phone name falls back to Build.MODEL when the name is missing or empty.
                    if (isNullOrEmpty()) Build.MODEL else this
                },
                "new_push" to 1,
                "timezone_name" to YRTimezoneHelper.getTimezoneName(),
            )
        }
        return params
    }

    fun openHelpPanel(callback: (Boolean) -> Unit) {
        // The callback gets true only for code 1000; a null response counts as failure.
        openPanel(helpPanelUiid, emptyMap<String, Any>(), { response -> this.onLoginResponse(callback, response) })
    }

    fun openPanelWithType(type: Int, protocolType: String, callback: (Boolean) -> Unit) {
        val param = mapOf<String, Any>(
            "type" to type,
            "protocolType" to protocolType
        )
        // type and protocolType reach the panel nested under requestParam by way of openPanel.
        openPanel(helpPanelUiid, param, { response -> this.onAuxiliaryCallback(callback, response) })
    }

    fun openHomePanel(param: Map<String, Any>? = null, listener: YRMiddleServiceListener? = null) {
        // The caller's entries are copied first, so the forced local_panel true replaces any value
        // the caller gave under that key.
        var resultParam = mutableMapOf<String, Any>()
        if (!param.isNullOrEmpty()) {
            resultParam.putAll(param)
        }
        resultParam.put("local_panel", true)
        openPanel(homePanelUiid, resultParam, listener)
    }

    /**
     * The panel service gets uiid and the caller's map nested under requestParam. requestParam is
     * left out when param is null, but an empty map is still sent.
     */
    fun openPanel(uiid: String, param: Map<String, Any>? = null, listener: YRMiddleServiceListener? = null) {
        val panelParams = mutableMapOf<String, Any>()
        panelParams.put("uiid", uiid)
        if (param != null) {
            panelParams.put(
                "requestParam", param
            )
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxpanel/openpage",
            panelParams,
            listener
        )
    }

    fun openPanelType101(listener: YRMiddleServiceListener?) {
        // The panel request ends up as uiid YRHomePannel with requestParam {type: 101,
        // local_panel: true}.
        val param = mapOf("type" to 101)
        openHomePanel(param, listener)
    }

    fun openDefaultPanel(listener: YRMiddleServiceListener?) {
        // Results in requestParam holding only local_panel true.
        openHomePanel(emptyMap<String, Any>(), listener)
    }

    // 解析Token信息
    fun parseTokenInfo(token: String): Map<String, Any>? {
        try {
            // A token without a dot has no second segment, so it returns null before splitting.
            if (token.isEmpty() || !token.contains(".")) {
                return null
            }

            val parts = token.split(".")
            if (parts.isEmpty() || parts.size < 2) {
                return null
            }

            // Only the second dot-separated segment is decoded. For input "h.p.s" that is "p", and
            // any segments after it are ignored.
            val payload = parts[1]

            // Base64解码
            val decodedBytes = Base64.decode(payload.toByteArray(Charsets.UTF_8), Base64.URL_SAFE)
            // Decoding uses the URL-safe Base64 alphabet. Malformed input throws and is caught
            // below, and empty output returns null.
            if (decodedBytes.isEmpty()) {
                return null
            }

            // 转换为字符串
            val jsonString = String(decodedBytes, Charsets.UTF_8)

            // 解析JSON
            var tokenInfo: Map<String, Any>? = JsonConvertUtil.convertData(
                jsonString,
                object : TypeToken<Map<String, Any>>() {})
            // Callers read numeric claims such as ref_exp through
            // DataFormatUtil.parseParamAsDouble.
            return tokenInfo
        } catch (e: Exception) {
            // Any failure in splitting, decoding or JSON parsing gives null, the same as malformed
            // input.
            return null
        }
    }

    private fun onLoginResponse(callback: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>?) {
        var success = true
        // A null response makes the comparison with 1000 false, so the callback reports failure.
        if (response?.code != 1000) {
            success = false
        }
        callback?.invoke(success)
    }

    private fun onAuxiliaryCallback(
        callback: ((Boolean) -> Unit)?,
        response: YRMiddleServiceResponse<*>?,
    ) {
        var success = true
        if (response?.code != 1000) {
            success = false
        }
        callback?.invoke(success)
    }

    fun fetchBaseUrl(callback: ((Boolean) -> Unit)){
        // Returns true at once when the base URL, platform token and app secret are all stored,
        // with no network call. Otherwise it calls account/get-baseurl and reports through
        // onBaseUrlResponse.
        if (YRCXSDK.getBaseUrl().isNotEmpty() && YRCXSDK.getPlatformToken().isNotEmpty()
            && YRCXSDK.getAppSecret().isNotEmpty()
        ) {
            callback.invoke(true)
            return
        }

        val account = YRCXSDK.getUserAccount()
        val password = YRCXSDK.getUserPassword()
        val country = account
        val params = mapOf<String, Any>(
            "account" to password, "country" to country
        )

        WebApi.requestGet(
            "baseurl", "account/get-baseurl", params
        ) { response -> onBaseUrlResponse(callback, response) }
    }

    private fun onBaseUrlResponse(
        callback: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>,
    ) {
        val responseData = WebApi.getResponseDataMap(response)
        val code = WebApi.getCode(responseData)
        val success = (code == 1000)
        if (success) {
            // This cast assumes data is a map whenever the code is 1000, and any other type throws
            // here.
            val data = WebApi.getData(responseData) as Map<*, *>
            val serverUrl = DataFormatUtil.parseParamAsString(data, "ws");
            val cloudUrl = DataFormatUtil.parseParamAsString(data, "dc");
            val hv4 = DataFormatUtil.parseParamAsString(data, "hdns");
            YRUserDataHelper.updateParams(
                wsUrl = serverUrl.takeIf { it.isNotEmpty() }?.let { "$it/" },
                dcUrl = cloudUrl
            )
            YRLog.log(tag, "-->> refreshBaseUrl data $data")
        }
        // The callback runs on both paths, so init's chain goes on to player init even when this
        // fails.
        callback.invoke(success)
    }

    fun runSecurityCheck(callback: (Boolean) -> Unit) {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrsecurityservice/runSecurityCheck",
            emptyMap<String, Any>(),
            { response -> invokeSecurityCheckCallback(callback, response) }
        )
    }

    /**
     * True only when the base URL check, player init and websocket connect have all succeeded in
     * order since init. Any failure leaves a negative step, so this stays false.
     */
    fun checkInitAfterLogin(): Boolean {
        XLogHelper.e(tag, "-->> checkInitAfterLoginFinish appInitStep $appInitStep")
        return appInitStep == 4
    }

    fun setInitFlag(init: Boolean) {
        initFlag = init
    }

    fun fetchUserInfo(callback: (Boolean, Int) -> Unit) {
        // Reports (false, 0) at once when login is not ready. Otherwise it sends user/read through
        // the business network route and passes the reply to onLoginExpiredListener.
        if (!isLoginReady()) {
            callback?.invoke(false, 0);
            return
        }

        val params = mutableMapOf<String, Any>()
        params["version"] = "v2"
        params["path"] = "user/read"
        params["hostTag"] = "web_baseurl"
        params["signType"] = "2"

        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/get",
            params,
            { response ->
                onLoginExpiredListener(callback, response)
            })
    }

    fun setExtraInfo(extra: String) {
        this.extraInfo = extra
    }

    private fun onLoginExpiredListener(
        result: (Boolean, Int) -> Unit, response: YRMiddleServiceResponse<*>
    ) {
        // success depends only on the middle-service code. expiredCode starts at 1 and changes
        // only when the reply text parses with httpCode 200. For example
        // {"httpCode":200,"data":{"code":1000}} gives expiredCode 1000.
        var success = response.code == 1000
        var expiredCode = 1
        try {
            val convertData: Map<String, Any>? = JsonConvertUtil.convertData(
                response.responsed.toString(), object : TypeToken<Map<String, Any>>() {})
            if (DataFormatUtil.parseParamAsDouble(convertData, "httpCode").toInt() == 200) {
                val data = DataFormatUtil.parseParamAsMap(convertData, "data")
                expiredCode = DataFormatUtil.parseDouble(data["code"]).toInt()
            }
        } catch (e: Exception) {
        }
        // Parse errors are swallowed, so callers still get the code-based success with expiredCode
        // 1.
        result.invoke(success, expiredCode)
    }

    private fun invokeSecurityCheckCallback(
        result: (Boolean) -> Unit, response: YRMiddleServiceResponse<*>?,
    ) {
        result?.invoke(response?.code == 1000)
    }

    private fun onPopupFetched(response: YRMiddleServiceResponse<*>?) {
    }

    private fun ignoreResult(result: Boolean) {
    }

    private fun onMessageInit(response: YRMiddleServiceResponse<*>?) {
        val code = response?.code
    }

    private fun onPanelInfoLoaded(response: YRMiddleServiceResponse<*>?) {
    }

    private fun onBaseUrlChecked(success: Boolean) {
        // On success at step 1 the step becomes 2, and on failure it becomes -1. Once negative,
        // the later links apply -abs, so -1 stays -1 through player init and the websocket
        // connect.
        appInitStep = if (success && appInitStep > 0) 2 else -kotlin.math.abs(appInitStep)
        XUserEventTrackHelper.setBaseUrl(YRCXSDK.getBaseUrl())
        // Player init is requested whether or not the base URL step succeeded.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxplayer/init",
            emptyMap<String, Any>(),
            { response ->onPlayerInitResponse(response)})
    }

    private fun onPlayerInitResponse(response: YRMiddleServiceResponse<*>) {
        // Needs both code 1000 and a payload that parses as true.
        val initSuccess = response.code == 1000
            && DataFormatUtil.parseBoolean(response.responsed)
        appInitStep = if (initSuccess && appInitStep > 0) 3 else -kotlin.math.abs(appInitStep)
        // The websocket connect runs even after a player init failure, so the chain always reaches
        // onPanelInitDone.
        connectWebsocket{ connectSuccess -> onPanelInitDone(connectSuccess) }
    }

    private fun onPanelInitDone(success: Boolean) {
        appInitStep = if (success && appInitStep > 0) 4 else -kotlin.math.abs(appInitStep)
    }

    private fun onTuyaLogout(response: YRMiddleServiceResponse<*>?) {
        val isSuccess = response != null && response.code == 1000
            && DataFormatUtil.parseBoolean(response.responsed)
        XLogHelper.e(tag, "-->> tuya logout isSuccess $isSuccess")
    }

    private fun disconnectAfterRelease(response: YRMiddleServiceResponse<*>) {
        // The disconnect follows the player release whatever the release reply was.
        disconnectWebsocket { success ->
            logoutSdk(success)
        }
    }

    private fun logoutSdk(result: Boolean) {
        // The disconnect result is ignored, so the SDK is always released at the end of logout.
        YRCXSDK.release()
    }

    fun checkRefreshTokenValid(token: String): Boolean {
        // ref_exp is read as epoch seconds and compared with the current seconds. A token that
        // cannot be parsed or has no ref_exp counts as valid. Equality counts as expired, so
        // ref_exp 500 with now 500 gives false.
        val tokenInfo = parseTokenInfo(token)
        var isValid = true
        if(!tokenInfo.isNullOrEmpty() && tokenInfo.containsKey("ref_exp")) {
            XLogHelper.e(tag, "-->> checkRefreshTokenValid ref_exp ${DataFormatUtil.parseParamAsDouble(tokenInfo, "ref_exp")} currentTime ${System.currentTimeMillis() / 1000}")
            if(DataFormatUtil.parseParamAsDouble(tokenInfo, "ref_exp").toLong() <= System.currentTimeMillis() / 1000) {
                isValid = false
            }
        }
        return isValid
    }

    fun showNotification(account: String, title: String, content: String) {
        val param = mapOf<String, Any>(
            "account" to account, "title" to title, "content" to content
        )
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxmessage/show_notification",
            param,
            { response -> onNotificationShown(response) }
        )
    }

    private fun onNotificationShown(response: YRMiddleServiceResponse<*>?) {
        val code = response?.code
    }

    fun connectWebsocket(callback: ((Boolean) -> Unit)? = null) {
        // Header values are read from YRCXSDK at call time. User-Agent joins agent, version name
        // and version code with underscores, for example "x_1.2_12".
        val initialParam = mutableMapOf<String, Any>().apply {
            put("identifier", YRCXSDK.getChannel())
            put("url", YRCXSDK.getPlatformToken())
            put("timeout", 8)
            put("header", mapOf<String, Any>(
                "api_token" to YRCXSDK.getClientKey(),
                "phone_code" to this@XUserHelper.getPhoneCode(),
                "User-Agent" to "${YRCXSDK.agent}_${AppUtilManager.getVersionName()}_${AppUtilManager.getVersionCode()}",
                "appid" to YRCXSDK.getClientSecret(),
                "uid" to YRCXSDK.getCountryCode()
            ))
            put("isSupportHttp", true)
            put("pingInterval", 8)
        }

        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebsocket/connect",
            initialParam,
            { response -> onWebsocketConnected(callback, response) }
        )
    }

    private fun onWebsocketConnected(
        callback: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>
    ) {
        YRLog.log(tag, "-->> connnectWebsockcet response $response");
        // Only code 1000 reports true, and the callback may be null.
        if (response?.code == 1000) {
            callback?.invoke(true);
        } else {
            callback?.invoke(false);
        }
    }

    fun uploadPhoneId() {
        // On the alternate channel the phone id is set only once getAppIsStarted2 is true.
        // Otherwise it is set unconditionally.
        if (isAlternatePushChannel()){
            if (XUserConfigureManager.getAppIsStarted2()) {
                YRUserDataHelper.setPhoneCode(PhoneUtil.createPhoneId(YRActivityManager.getApplication()))
            }
        } else{
            YRUserDataHelper.setPhoneCode(PhoneUtil.createPhoneId(YRActivityManager.getApplication()))
        }
    }

    fun disconnectWebsocket(callback: ((Boolean) -> Unit)? = null) {
        // Sends only the channel identifier, the same value connectWebsocket registers.
        val initialParam = mutableMapOf<String, Any>().apply {
            put("identifier", YRCXSDK.getChannel())
        }

        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebsocket/disconnect",
            initialParam,
            { response -> onWebsocketDisconnected(callback, response) },
        )
    }

    private fun onWebsocketDisconnected(
        callback: ((Boolean) -> Unit)?, response: YRMiddleServiceResponse<*>
    ) {
        YRLog.log(tag, "-->> disconnnectWebsockcet response $response");
        if (response?.code == 1000) {
            callback?.invoke(true);
        } else {
            callback?.invoke(false);
        }
    }

    fun getCloudKitUiid(): String {
        return cloudKitUiid
    }

    fun getPrivacyKey(): String {
        return privacyKey
    }

    fun getTermsKey(): String {
        return termsKey
    }

    fun getRetryLimit(): Int {
        return retryLimit
    }

    fun getExtraInfo(): String {
        return extraInfo
    }

    fun getCountryBean(): CountryViewBean? {
        return countryBean
    }

    fun setCountryBean(bean: CountryViewBean?) {
        countryBean = bean
    }
}
