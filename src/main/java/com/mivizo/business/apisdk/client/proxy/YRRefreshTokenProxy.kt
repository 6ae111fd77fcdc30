/*
 * Renews the API token when it has expired but its refresh token is still valid, then hands the
 * new credentials to the middle service. refreshToken judges expiry from the exp, ref_exp and
 * ref_tok claims parsed out of the token. When those claims are absent, it compares a stored
 * expire time with server time. If a refresh is due, it sends a signed request to user/refresh,
 * making up to 3 attempts, and passes a good result to updateApiSdkParam. Refresh tokens the
 * server rejects are remembered so later calls skip them. The method is synchronized, so only one
 * refresh runs at a time.
 */
package com.mivizo.business.apisdk.client.proxy

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.mivizo.business.apisdk.client.configure.YRApiConfigure
import com.mivizo.business.apisdk.utils.YRApiSdkUtil
import com.mivizo.business.apisdk.utils.encrypt.EncryptUtil
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

object YRRefreshTokenProxy {

    /**
     * Holds refresh tokens that got code 1006. Entries are never removed, and refreshToken's lock
     * guards the set.
     */
    private val expiredTokenList = mutableSetOf<String>()

    //刷新token, uid + token + refresh + 过期时间
    @Synchronized
    fun refreshToken(msgTag: String = "") {
        var refreshTokenStr = YRApiConfigure.getRefreshTokenValue()
        var isHaveToken = YRApiConfigure.getUidValue().isNotEmpty() && YRApiConfigure.getApiTokenValue().isNotEmpty() && YRApiConfigure.getWebUrlValue().isNotEmpty()
        var isTimeExpired = false

        val tempMap = YRApiSdkUtil.parseToken(YRApiConfigure.getApiTokenValue())
        // The map is used only when all three claims are present; ref_tok then replaces the stored
        // refresh token.
        if (tempMap != null && tempMap.isNotEmpty() && tempMap.containsKey("exp") && tempMap.containsKey("ref_exp") && tempMap.containsKey("ref_tok")) {
            //使用token中解析出的参数
            refreshTokenStr = DataFormatUtil.parseParamAsString(tempMap, "ref_tok")
            val iat = DataFormatUtil.parseParamAsDouble(tempMap, "exp").toLong()
            val refIat = DataFormatUtil.parseParamAsDouble(tempMap, "ref_exp").toLong()
            //token已过期且刷新token未过期时, 需要刷新token
            isTimeExpired =
                (1L <= iat && iat < refIat && iat <= YRApiConfigure.getServerTimeValue() && YRApiConfigure.getServerTimeValue() < refIat)
        } else {
            // An expire time of 0 or less disables the refresh.
            isTimeExpired = YRApiConfigure.getExpireTimeValue() > 0 && YRApiConfigure.getServerTimeValue() >= YRApiConfigure.getExpireTimeValue()
        }

        // Skips the refresh when credentials are missing, the token is not yet expired, there is
        // no refresh token, or the refresh token was already rejected.
        if (!isHaveToken || !isTimeExpired || refreshTokenStr.isEmpty() || expiredTokenList.contains(refreshTokenStr)) {
            return
        }
        try {
            val urlBuilder =
                YRApiConfigure.getWebUrlValue().plus("user/refresh").toHttpUrlOrNull()?.newBuilder()
            if (urlBuilder != null) {
                urlBuilder.addQueryParameter("uid", YRApiConfigure.getUidValue())
            }
            if (urlBuilder != null) {
                urlBuilder.addQueryParameter("refresh_token", refreshTokenStr)
            }
            if (urlBuilder != null) {
                var morePackage = true
                var retryCount = 0
                // Repeats only when the reply is neither code 1000 with a token nor code 1006, at
                // most 3 times. An exception leaves the loop through the catch without further
                // attempts.
                while (morePackage && retryCount < 3) {
                    retryCount++
                    val request = Request.Builder().url(urlBuilder.build()).also {
                        // The headers are rebuilt on every attempt, so the timestamp and sign use
                        // the current server time.
                        val requestBuilder = it.addHeader("appid", YRApiConfigure.getAppIdValue())
                            .addHeader("timestamp", YRApiConfigure.getServerTimeValue().toString())
                            .addHeader(
                                "sign", EncryptUtil.signWithoutToken(
                                    YRApiConfigure.getAppSecretValue(),
                                    YRApiConfigure.getAppIdValue(),
                                    YRApiConfigure.getServerTimeValue()
                                )
                            )

                        if(YRApiConfigure.getExtensionHeaders()["User-Agent"] is String){
                            val userAgent = (YRApiConfigure.getExtensionHeaders()["User-Agent"] as String)
                            if(userAgent.isNotEmpty()){
                                requestBuilder.addHeader("User-Agent", userAgent)
                            }
                        }
                    }.build()
                    val call = YROkHttpHelper.getOkHttpClient().newCall(request)
                    val response = call.execute()
                    var responseResult: String? = ""
                    if (response.isSuccessful) {
                        //请求成功
                        responseResult = response.body?.string()
                    } else {
                        // On a non-success status the body is closed unread, and responseResult
                        // stays an empty string.
                        response.body?.close()
                    }
                    //解析数据，转换成对象
                    val apiResponseType = object : TypeToken<ApiResponse<RefreshTokenResult>>() {}
                    val refreshTokenResult =
                        JsonConvertUtil.convertData(responseResult, apiResponseType)
                    if (refreshTokenResult != null && refreshTokenResult.code == 1000 && !refreshTokenResult.data?.api_token.isNullOrEmpty()) {
                        updateApiSdkParam(
                            YRApiConfigure.getUidValue(),
                            refreshTokenResult.data?.api_token,
                            (refreshTokenResult.data?.expire_time ?: 0L) + YRApiConfigure.getServerTimeValue(),
                            refreshTokenResult.data?.refresh_token
                        )
                        morePackage = false
                    } else if (refreshTokenResult != null && refreshTokenResult.code == 1006) {
                        // Code 1006 ends the attempts and records this refresh token, so
                        // refreshToken returns early for it afterward.
                        morePackage = false
                        expiredTokenList.add(refreshTokenStr)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sends only the values that are present. uid and token must both be non-empty to be sent; a
     * non-positive expire_time is left out.
     */
    fun updateApiSdkParam(
        uid: String? = "",
        token: String? = "",
        expire_time: Long = 0L,
        refreshToken: String? = ""
    ) {
        val tempParam: MutableMap<String, Any> = mutableMapOf()
        if (!uid.isNullOrEmpty() && !token.isNullOrEmpty()) {
            val tokenMap: MutableMap<String, String> = mutableMapOf()
            tokenMap["uid"] = uid
            tokenMap["api-token"] = token
            tempParam["token_uid_paramters"] = tokenMap
            // For uid "42" and token "abc" this gives "42@abc".
            tempParam["authorization"] = tokenMap["uid"] + "@" + tokenMap["api-token"]
        }
        if (!refreshToken.isNullOrEmpty()) {
            tempParam["refresh_token"] = refreshToken
        }
        if (expire_time > 0) {
            tempParam["expire_time"] = expire_time
        }
        // The route is module "yrbusiness" plus function "setparamters", the same names as the
        // constants in YRBusinessConstant.
        YRMiddleServiceManager.request("yrcx://yrbusiness/setparamters", tempParam)
    }
}
