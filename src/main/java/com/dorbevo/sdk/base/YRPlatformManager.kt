/*
 * Builds a parameter map from the non-empty arguments and sends it in one middle-service request
 * to the business setparamters route. The three wrappers each pass a subset and leave the rest at
 * empty defaults, so each sends only its own keys. Most URLs get a trailing slash added before
 * they are sent.
 */
package com.dorbevo.sdk.base

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.logger.YRLog

object YRPlatformManager {

    /**
     * Only groups whose required fields are all non-empty are sent, so a partial update leaves the
     * other settings untouched. Region follows the same rule.
     */
    fun updateApiSdkParams(
        appId: String? = "",
        appSecret: String? = "",
        baseUrl: String? = "",
        uid: String? = "",
        token: String? = "",
        webUrl: String? = "",
        s3Url: String? = "",
        region: String? = "",
        wsUrl: String? = "",
        dcUrl: String? = "",
        hdns: String? = "",
        phoneCode: String? = ""
    ) {
        YRLog.log("updateApiSdkParam", "-->> debug 设置参数" +
                "appId=" + appId +
                ",baseUrl = " + baseUrl +
                ",uid = " + uid +
                ",webUrl = " + webUrl +
                ",s3Url=" + s3Url +
                ",region=" + region +
                ",wsUrl=" + wsUrl +
                ",dcUrl=" + dcUrl +
                ",hdns=" + hdns +
                ",phoneCode=" + phoneCode)
        val params = linkedMapOf<String, Any?>()
        // All three of appId, appSecret and baseUrl must be non-empty; if any one is missing, none
        // of them is sent.
        if (appId.isNullOrEmpty().not() && appSecret.isNullOrEmpty().not() && baseUrl.isNullOrEmpty().not()) {
            params["appid"] = appId
            params["secret"] = appSecret
            params["baseurl"] = baseUrl
        }
        if (uid.isNullOrEmpty().not() && token.isNullOrEmpty().not()) {
            params["token_uid_paramters"] = linkedMapOf(
                "uid" to uid,
                "api-token" to token
            )
            // The same pair is also sent joined as uid@token, so uid 42 and token abc give 42@abc.
            params["authorization"] = "$uid@$token" }
        if (webUrl.isNullOrEmpty().not() && s3Url.isNullOrEmpty().not()) {
            // These two are sent only together, while weburl_v3 below needs only webUrl.
            params["web_baseurl"] = "$webUrl/"
            params["s3_baseurl"] = "$s3Url/"
        }
        if (webUrl.isNullOrEmpty().not()) {
            val replaceUrl = webUrl?.replace("v2", "v3") + '/'
            YRLog.log("replaceUrl", "replaceUrl=$replaceUrl")
            params["weburl_v3"] = replaceUrl
        }
        // Sent only when passed, so a partial update such as updatePhoneCode keeps the current
        // region.
        if (region.isNullOrEmpty().not()) {
            params["region"] = region
        }
        if (phoneCode != null && phoneCode.isNotEmpty()) {
            params["phone_code"] = phoneCode
        }
        if (wsUrl.isNullOrEmpty().not()) {
            params["ws_url"] = "$wsUrl/"
        }
        if (dcUrl.isNullOrEmpty().not()) {
            // Unlike the other URLs, dc_url gets no trailing slash.
            params["dc_url"] = "$dcUrl"
        }
        if (hdns.isNullOrEmpty().not()) {
            params["dns_baseurl"] = "$hdns/"
        }
        YRLog.log("updateApiSdkParam", "-->> debug 设置到YRBusiness的参数 ${params.keys}")
        // The request is made even when params is empty, for example when updatePhoneCode is
        // called with an empty code.
        YRMiddleServiceManager.request("yrcx://yrbusiness/setparamters", params)
    }

    fun updateUrls(
        webUrl: String?,
        s3Url: String?,
        region: String?,
        wsUrl: String?,
        dcUrl: String?,
        hdns: String?
    ) {
        // A set of URLs without a region still sends the default "us".
        updateApiSdkParams(webUrl = webUrl, s3Url = s3Url, region = if (region.isNullOrEmpty()) "us" else region,
            wsUrl = wsUrl, dcUrl = dcUrl, hdns = hdns)
    }

    fun updatePhoneCode(phoneCode: String?) {
        updateApiSdkParams(phoneCode = phoneCode)
    }

    fun updateUserToken(uid: String?, token: String?) {
        updateApiSdkParams(uid = uid, token = token)
    }


}
