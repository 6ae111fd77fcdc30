package com.braderix.xuser.ui.helper

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.braderix.YRCXSDK
import com.braderix.xuser.utils.ReportExceptionHelper

object YRUserDataHelper {
    /**
     * The class's simple name, used as the log tag for every YRLog line here.
     */
    private val tag = YRUserDataHelper::class.java.simpleName

    /**
     * Every argument defaults to empty or zero, so callers name only what changes. A key is added
     * only for a non-empty value, or for expireTime above zero, so the module receives just the
     * fields given in this call.
     */
    fun updateParams(
        appId: String? = "",
        appSecret: String? = "",
        baseUrl: String? = "",
        uid: String? = "",
        token: String? = "",
        webUrl: String? = "",
        s3Url: String? = "",
        webUrl3: String? = "",
        region: String? = "",
        wsUrl: String? = "",
        dcUrl: String? = "",
        hdns: String? = "",
        phoneCode: String? = "",
        expireTime: Long = 0,
        refreshToken: String? = ""
    ) {
        // The token shows as *** when non-empty and is printed as-is when null or empty.
        // appSecret, webUrl3, expireTime and refreshToken are not logged.
        YRLog.log(tag, "-->> updateParamInYRBusiness 设置参数appId=$appId,baseUrl = $baseUrl,uid = $uid,token = ${if (token.isNullOrEmpty()) token else "***"},webUrl = $webUrl,s3Url=$s3Url,region=$region,wsUrl=$wsUrl,dcUrl=$dcUrl,hdns=$hdns,phoneCode=$phoneCode")
        val params = mutableMapOf<String, Any>()
        // appid, secret and baseurl travel as a set: if any of the three is null or empty, none of
        // them is sent.
        if (!appId.isNullOrEmpty() && !appSecret.isNullOrEmpty() && !baseUrl.isNullOrEmpty()) {
            params["appid"] = appId
            params["secret"] = appSecret
            params["baseurl"] = baseUrl
        }
        // uid and token go in twice, as a nested map and as one authorization string; for example,
        // uid 42 and token abc give "42@abc". Each call carrying both also triggers
        // ReportExceptionHelper.postUidConfig with the current country code.
        if (!uid.isNullOrEmpty() && !token.isNullOrEmpty()) {
            val tokenUidMap = mutableMapOf<String, Any>()
            tokenUidMap["uid"] = uid
            tokenUidMap["api-token"] = token
            params["token_uid_paramters"] = tokenUidMap
            params["authorization"] = "${uid}@${token}"
            ReportExceptionHelper.postUidConfig(YRCXSDK.instance.getCountryCode())
        }
        if (!refreshToken.isNullOrEmpty()) {
            params["refresh_token"] = refreshToken
        }
        // Zero, the default, or a negative time is left out.
        if (expireTime > 0) {
            params["expire_time"] = expireTime
        }
        // web_baseurl and s3_baseurl are a pair; one without the other sends neither.
        if (!webUrl.isNullOrEmpty() && !s3Url.isNullOrEmpty()) {
            params["web_baseurl"] = webUrl
            params["s3_baseurl"] = s3Url
        }
        if (!webUrl3.isNullOrEmpty()) {
            params["weburl_v3"] = webUrl3
        }
        if (!region.isNullOrEmpty()) {
            params["region"] = region
        }
        if (!phoneCode.isNullOrEmpty()) {
            params["phone_code"] = phoneCode
        }
        if (!wsUrl.isNullOrEmpty()) {
            params["ws_url"] = wsUrl
        }
        if (!dcUrl.isNullOrEmpty()) {
            params["dc_url"] = dcUrl
        }
        if (!hdns.isNullOrEmpty()) {
            params["dns_baseurl"] = hdns
        }
        YRLog.log(tag, "-->> updateParamInYRBusiness 设置到YRBusiness的参数 ${params.keys}")
        // The request goes out even when params is empty, for example from setPhoneCode(null).
        YRMiddleServiceManager.request("yrcx://yrbusiness/setparamters", params)
    }

    /**
     * The same parameters named after the YRCXSDK getters whose stored values they carry (for
     * example phoneCode = YRCXSDK.getCountryCode(), the uid): re-sends the stored session to the
     * business module.
     */
    fun updateParams(
        phoneCode: String?, clientKey: String?, identifier: String?, productId: String?,
        appSecret: String?, sdkKey: String?, platformToken: String?, baseUrl: String?,
        projectId: String?, timestamp: Long, xuserRegionName: String?
    ) {
        // Each argument fills the parameter written to its left: phoneCode becomes uid, clientKey
        // becomes token, baseUrl becomes dcUrl, and so on. The pairing rules above therefore apply
        // to those positions, such as phoneCode with clientKey and identifier with productId. The
        // appid, secret and baseurl set is never sent from this overload.
        updateParams(
            uid = phoneCode, token = clientKey, webUrl = identifier, s3Url = productId,
            webUrl3 = appSecret, region = sdkKey, wsUrl = platformToken, dcUrl = baseUrl,
            hdns = projectId, expireTime = timestamp, refreshToken = xuserRegionName
        )
    }

    /**
     * Sends credentials only. uid and token must both be non-empty for either to be sent, while
     * expireTime and refreshToken are sent on their own.
     */
    fun setToken(
        uid: String?, token: String?, expireTime: Long, refreshToken: String?
    ) {
        updateParams(uid = uid, token = token, expireTime = expireTime, refreshToken = refreshToken)
    }

    /**
     * Unlike the update methods, this setter and the two below store into YRCXSDK.instance and
     * send nothing to the business module.
     */
    fun setAccount(account: String) {
        YRCXSDK.instance.setUserAccount(account)
    }

    fun setPassword(password: String) {
        YRCXSDK.instance.setUserPassword(password)
    }

    fun setCountry(country: String) {
        YRCXSDK.instance.setCountryCode(country)
    }

    /**
     * webUrl and s3Url still depend on each other here: given only webUrl, neither is sent,
     * whatever slash is added.
     */
    fun setServerUrls(
        webUrl: String?,
        s3Url: String?,
        webUrl3: String?,
        region: String?,
        wsUrl: String?,
        dcUrl: String?,
        hdns: String?,
        p2pUrl: String?
    ) {
        // Each given URL gets a trailing "/" before forwarding; a null or empty one stays null, so
        // updateParams leaves its stored value unchanged. region and dcUrl go through unchanged.
        updateParams(
            webUrl = webUrl?.takeIf { it.isNotEmpty() }?.let { "$it/" },
            s3Url = s3Url?.takeIf { it.isNotEmpty() }?.let { "$it/" },
            webUrl3 = webUrl3?.takeIf { it.isNotEmpty() }?.let { "$it/" },
            region = region,
            wsUrl = wsUrl?.takeIf { it.isNotEmpty() }?.let { "$it/" },
            dcUrl = dcUrl,
            hdns = hdns?.takeIf { it.isNotEmpty() }?.let { "$it/" }
        )
        // p2pUrl is not part of the business map; it goes unchanged to YRCXSDK as the P2P key, and
        // only when non-empty.
        if (!p2pUrl.isNullOrEmpty()) {
            YRCXSDK.instance.setP2pKey(p2pUrl)
        }
    }

    /**
     * Sends only phone_code; a null or empty code yields an empty map.
     */
    fun setPhoneCode(phoneCode: String?) {
        updateParams(phoneCode = phoneCode)
    }

    /**
     * When isDebug is true the result is simply true. Otherwise the FLAG_DEBUGGABLE bit in the
     * host app's own ApplicationInfo decides, and that lookup is where the declared
     * NameNotFoundException can come from.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun updateDebug(isDebug: Boolean, cloudType: Int, freeCloudDay: Int, freeCloudStatus: Int) {
        val isAppDebug = if (!isDebug) {
            val app = application
            app.packageManager
                .getApplicationInfo(app.packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } else true
        // Unlike updateParams, all four keys are always sent, zeros included, to the same
        // setparamters endpoint.
        val params = mutableMapOf<String, Any>()
        params["isDebug"] = isAppDebug
        params["cloud_type"] = cloudType
        params["free_cloud_day"] = freeCloudDay
        params["free_cloud_status"] = freeCloudStatus
        YRLog.log(tag, "-->> updateDebug 设置到YRBusiness的参数 $params")
        YRMiddleServiceManager.request("yrcx://yrbusiness/setparamters", params)
    }

}
