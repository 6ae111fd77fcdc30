/*
 * Keeps SDK session tokens, service endpoints and user profile values in one multi-process MMKV
 * store, with each property read and written through a delegate on each access. registerListener
 * subscribes to a middle-service route, and each non-null response is passed as text to
 * updateFromJson. updateFromJson copies the keys that are present and non-null into their
 * properties, then logs a summary in debuggable builds. The alias getters read those values,
 * including the private uid and extraConfig. clearAll blanks most session, endpoint and profile
 * values but leaves the app credentials and the cloud settings in place.
 */
package com.braderix.manager

import android.content.pm.ApplicationInfo
import android.util.Log
import com.mivizo.base.MMKVOwner
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.mmkvBool
import com.mivizo.base.mmkvInt
import com.mivizo.base.mmkvLong
import com.mivizo.base.mmkvString
import com.mivizo.base.utils.encryptPartString
import com.dylanc.longan.application
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object YRCXSDKConfigure: MMKVOwner {

    /**
     * All delegated properties below persist under the store ID "YRCXSDK" in multi-process mode,
     * so other processes that open the same ID see these writes.
     */
    override val kv: MMKV = MMKV.mmkvWithID("YRCXSDK", MMKV.MULTI_PROCESS_MODE)

    var refresh_token: String? by mmkvString()
    /**
     * Reads 0 until a value is written, and clearAll resets it to 0.
     */
    var expire_time: Long by mmkvLong(0)
    var register_country: String? by mmkvString()
    var api_token: String? by mmkvString()
    /**
     * Private: only updateFromJson and clearAll write it, and outside code reads it through
     * getUidAlias.
     */
    private var uid: String? by mmkvString()
    var p2p: String? by mmkvString()
    var region: String? by mmkvString()
    var web: String? by mmkvString()
    var s3: String? by mmkvString()
    var ssUrl: String? by mmkvString()
    var push_token: String? by mmkvString()
    var iotUrl: String? by mmkvString()
    var webV3: String? by mmkvString()
    var appid: String? by mmkvString()
    var secret: String? by mmkvString()
    var baseurl: String? by mmkvString()
    var userAccount: String? by mmkvString()
    var userPassword: String? by mmkvString()
    var userNickname: String? by mmkvString()
    var userHeadPic: String? by mmkvString()
    var userCountryCode: String? by mmkvString()
    /**
     * Defaults to true until the JSON supplies a boolean, and clearAll does not reset it.
     */
    var firstLogin: Boolean by mmkvBool(true)
    var isDebug: Boolean by mmkvBool(false)
    var cloudType: Int by mmkvInt(0)
    var freeCloudDay: Int by mmkvInt(0)
    /**
     * Defaults to -1, unlike the other Int settings that default to 0, and clearAll does not reset
     * it.
     */
    var freeCloudStatus: Int by mmkvInt(-1)
    private var environment: String? by mmkvString()
    var devMode: String? by mmkvString()

    var iotMQTTIdentifier: String? by mmkvString()
    var ipcMQTTIdentifier: String? by mmkvString()
    var websocketUrl: String? by mmkvString()
    var dcUrl: String? by mmkvString()

    var hdns: String? by mmkvString()
    var phoneCode: String? by mmkvString()
    /**
     * Read only through getExtraConfig2.
     */
    private var extraConfig: String? by mmkvString()


    val refreshTokenAlias: String?
        get() = refresh_token

    /**
     * Boxes the non-null stored Long into a nullable type, so this getter never actually returns
     * null.
     */
    val expireTimeValue: Long?
        get() = expire_time

    val apiTokenAlias: String?
        get() = api_token

    fun getUidAlias(): String? {
        return uid
    }

    fun getP2pAlias(): String? {
        return p2p
    }

    fun getRegionAlias(): String? {
        return region
    }

    fun getWebAlias(): String? {
        return web
    }

    fun getWebV3Alias(): String? {
        return webV3
    }

    fun getS3Alias(): String? {
        return s3
    }

    fun getAppidAlias(): String? {
        return appid
    }

    fun getSecretAlias(): String? {
        return secret
    }

    /**
     * Each accessor reads the store at call time, so callers see the latest write without any
     * caching here.
     */
    fun getUserAccount2(): String? = userAccount
    fun getUserCountryCode2(): String? = userCountryCode
    fun getUserNickname2(): String? = userNickname
    fun getWebsocketUrl2(): String? = websocketUrl
    fun getExtraConfig2(): String? = extraConfig
    fun getCloudType2(): Int = cloudType
    fun getDcUrl2(): String? = dcUrl
    fun getFreeCloudDay2(): Int = freeCloudDay
    fun getPhoneCode2(): String? = phoneCode
    fun getIpcMQTTIdentifier2(): String? = ipcMQTTIdentifier
    fun isDebug2(): Boolean = isDebug


    fun registerListener() {
        // Registers this object as caller with an empty parameter map; the lambda runs for each
        // response delivered on the route.
        YRMiddleServiceManager.listening(
            route = "yrcx://yrbusiness/listenparames/add",
            caller = this,
            parames = mapOf()
        ) {
            if (it.responsed != null) {
                // The response is turned into text with toString and must be JSON object text, or
                // updateFromJson throws before any field is written.
                updateFromJson(it.responsed.toString())
            }
        }
    }

    fun updateFromJson(it: String) {
        val jsonObject = JSONObject(it)
        val keysIterator = jsonObject.keys()
        val jsonMap = HashMap<String, Any?>()
        while (keysIterator.hasNext()) {
            val key = keysIterator.next()
            // isNull maps a JSON null to a Kotlin null, so the checks below skip that key and keep
            // the stored value.
            val value = if (jsonObject.isNull(key)) null else jsonObject[key]
            jsonMap[key] = value
        }
        // 更新本地配置
        if (jsonMap.containsKey("refresh_token") && jsonMap["refresh_token"] != null) {
            // A key that is missing or JSON null leaves its property unchanged, so this path can
            // overwrite a stored value but never clear it.
            this.refresh_token = jsonMap["refresh_token"].toString()
        }
        if (jsonMap.containsKey("expire_time") && jsonMap["expire_time"] != null) {
            // Accepts a JSON number or numeric string, for example 1700000000 or "1700000000"; any
            // other text throws NumberFormatException, and the remaining keys are not applied even
            // though earlier writes already persisted.
            this.expire_time = jsonMap["expire_time"].toString().toLong()
        }
        if (jsonMap.containsKey("register_country") && jsonMap["register_country"] != null) {
            this.register_country = jsonMap["register_country"].toString()
        }

        if (jsonMap.containsKey("token_uid_paramters") && jsonMap["token_uid_paramters"] != null) {
            // The value is parsed again as its own JSON object, and JSONObject.get throws if "uid"
            // or "api-token" is absent; uid is stored before api-token is read, so a missing
            // api-token leaves a new uid paired with the old token.
            val apiJson = JSONObject(jsonMap["token_uid_paramters"].toString())
            this.uid = apiJson["uid"].toString()
            this.api_token = apiJson["api-token"].toString()
        }
        if (jsonMap.containsKey("p2p") && jsonMap["p2p"] != null) {
            this.p2p = jsonMap["p2p"].toString()
        }
        if (jsonMap.containsKey("region") && jsonMap["region"] != null) {
            this.region = jsonMap["region"].toString()
        }
        if (jsonMap.containsKey("web_baseurl") && jsonMap["web_baseurl"] != null) {
            // JSON key names differ from the property names here and below, for example
            // web_baseurl to web, weburl_v3 to webV3 and dns_baseurl to hdns.
            this.web = jsonMap["web_baseurl"].toString()
        }
        if (jsonMap.containsKey("weburl_v3") && jsonMap["weburl_v3"] != null) {
            this.webV3 = jsonMap["weburl_v3"].toString()
        }
        if (jsonMap.containsKey("s3_baseurl") && jsonMap["s3_baseurl"] != null) {
            this.s3 = jsonMap["s3_baseurl"].toString()
        }

        if (jsonMap.containsKey("ssUrl") && jsonMap["ssUrl"] != null) {
            this.ssUrl = jsonMap["ssUrl"].toString()
        }
        if (jsonMap.containsKey("push_token") && jsonMap["push_token"] != null) {
            this.push_token = jsonMap["push_token"].toString()
        }

        if (jsonMap.containsKey("appid") && jsonMap["appid"] != null) {
            this.appid = jsonMap["appid"].toString()
        }
        if (jsonMap.containsKey("secret") && jsonMap["secret"] != null) {
            this.secret = jsonMap["secret"].toString()
        }
        if (jsonMap.containsKey("baseurl") && jsonMap["baseurl"] != null) {
            this.baseurl = jsonMap["baseurl"].toString()
        }
        if (jsonMap.containsKey("userAccount") && jsonMap["userAccount"] != null) {
            this.userAccount = jsonMap["userAccount"].toString()
        }
        if (jsonMap.containsKey("userPassword") && jsonMap["userPassword"] != null) {
            this.userPassword = jsonMap["userPassword"].toString()
        }
        if (jsonMap.containsKey("userNickname") && jsonMap["userNickname"] != null) {
            this.userNickname = jsonMap["userNickname"].toString()
        }
        if (jsonMap.containsKey("userHeadPic") && jsonMap["userHeadPic"] != null) {
            this.userHeadPic = jsonMap["userHeadPic"].toString()
        }
        if (jsonMap.containsKey("userCountryCode") && jsonMap["userCountryCode"] != null) {
            this.userCountryCode = jsonMap["userCountryCode"].toString()
        }
        if (jsonMap.containsKey("firstLogin") && jsonMap["firstLogin"] != null) {
            // The cast needs a real JSON boolean; the string "true" throws ClassCastException.
            this.firstLogin = jsonMap["firstLogin"] as Boolean
        }


        if (jsonMap.containsKey("iot_core_baseurl") && jsonMap["iot_core_baseurl"] != null) {
            this.iotUrl = jsonMap["iot_core_baseurl"].toString()
        }
        if (jsonMap.containsKey("dns_baseurl") && jsonMap["dns_baseurl"] != null) {
            this.hdns = jsonMap["dns_baseurl"].toString()
        }
        if (jsonMap.containsKey("phone_code") && jsonMap["phone_code"] != null) {
            this.phoneCode = jsonMap["phone_code"].toString()
        }
        if (jsonMap.containsKey("ws_url") && jsonMap["ws_url"] != null) {
            this.websocketUrl = jsonMap["ws_url"].toString()
        }
        if (jsonMap.containsKey("dc_url") && jsonMap["dc_url"] != null) {
            this.dcUrl = jsonMap["dc_url"].toString()
        }

        if (jsonMap.containsKey("isDebug") && jsonMap["isDebug"] != null) {
            this.isDebug = jsonMap["isDebug"] as Boolean
        }
        if (jsonMap.containsKey("cloud_type") && jsonMap["cloud_type"] != null) {
            // JSONObject returns Integer for small integral numbers, so 5 works, but "5" or 5.0
            // throws ClassCastException, and the same holds for the two fields below.
            this.cloudType = jsonMap["cloud_type"] as Int
        }
        if (jsonMap.containsKey("free_cloud_day") && jsonMap["free_cloud_day"] != null) {
            this.freeCloudDay = jsonMap["free_cloud_day"] as Int
        }
        if (jsonMap.containsKey("free_cloud_status") && jsonMap["free_cloud_status"] != null) {
            this.freeCloudStatus = jsonMap["free_cloud_status"] as Int
        }

        // 仅在可调试包中打印配置
        val isApkInDebug = application.run {
            // Kotlin's infix "and" binds tighter than !=, so this masks the flags first and is
            // true only when the running package is built debuggable, independent of the stored
            // isDebug.
            0 != packageManager.getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE
        }
        if (isApkInDebug) {
            // refresh_token, uid and userAccount go through encryptPartString before logging,
            // while api_token, secret and userPassword are left out of the message.
            Log.d(
                "YRCXSDK",
                "********* refresh_token: ${this.refresh_token?.encryptPartString()}" +
                        "  expire_time: ${this.expire_time}" +
                        "  register_country: ${this.register_country}" +
                        "  uid: ${this.uid?.encryptPartString()}" +
                        "  p2p: ${this.p2p}" +
                        " isDebug: ${this.isDebug}" +
                        " cloudType: ${this.cloudType}" +
                        " region: ${this.region}" +
                        "  web: ${this.web}" +
                        "  webV3:${this.webV3}" +
                        " s3: ${this.s3}" +
                        "  ssUrl: ${this.ssUrl}" +
                        "  baseurl: ${this.baseurl}" +
                        "  userAccount: ${this.userAccount?.encryptPartString()}" +
                        "  userNickname: ${this.userNickname}" +
                        "  userHeadPic: ${this.userHeadPic}" +
                        "  userCountryCode: ${this.userCountryCode}" +
                        " iotUrl: ${this.iotUrl}" +
                        " hdns: ${this.hdns}" +
                        " phoneCode: ${this.phoneCode}" +
                        " wsUrl: ${this.websocketUrl}" +
                        " dcUrl: ${this.dcUrl}"
            )
        }
    }

    /**
     * Writes empty strings rather than null, so later reads return "" and not null; appid, secret,
     * baseurl, userAccount, push_token, phoneCode, extraConfig, firstLogin, isDebug and the cloud
     * settings keep their values.
     */
    fun clearAll() {
        userPassword = ""
        userNickname = ""
        userHeadPic = ""
        userCountryCode = ""

        uid = ""
        api_token = ""
        refresh_token = ""
        // Restores the same 0 that an unwritten expire_time reads as.
        expire_time = 0
        web = ""
        webV3 = ""
        p2p = ""
        s3 = ""
        region = ""
        ssUrl = ""
        register_country = ""
        iotUrl = ""
        this.devMode = ""

        iotMQTTIdentifier = ""
        ipcMQTTIdentifier = ""
        websocketUrl = ""
        dcUrl = ""

        hdns = ""
    }
}
