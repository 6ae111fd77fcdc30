/*
 * Provides request helpers for the API client: it checks URLs, reads expiry from a JWT-style
 * token, turns a failed call into a ResponseModel, and picks the base-url name and sign type
 * through YRApiConfigure. It also builds the OkHttp request body and tests whether a host is a
 * numeric IP. checkRefreshTokenValid relies on parseToken, and convertResponseModel relies on
 * convertResponseModelMsg. The object holds no state apart from its log tag, so calls can come in
 * any order.
 */
package com.mivizo.business.apisdk.utils

import android.net.InetAddresses
import android.os.Build
import android.util.Base64
import com.mivizo.apisdk.retrofit.adapter.FlowCallCancellationException
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.business.apisdk.client.configure.YRApiConfigure
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object YRApiSdkUtil {
    private val TAG = YRApiSdkUtil::class.java.simpleName

    /** url：判断是否完整链接，例如https:// */
    fun checkIsFullUrl(url: String ): Boolean {
        if (url.length > 0) {
            return url.startsWith( "http://", true ) || url.startsWith( "https://", true )
        }
        return false
    }

    /**
     * token：判断是否否过期，如果未过期，返回true
     * token：解析ref_exp参数，判断是否过期
     * 返回True/False：表示未过期/已过期
     * */
    fun checkRefreshTokenValid(token: String ): Boolean {
        // If the token cannot be parsed or has no "ref_exp" claim, retValue stays true and the
        // token counts as not expired.
        val refTokenMap = YRApiSdkUtil.parseToken(token ) // 获取JWT数据
        var retValue = true
        if (null != refTokenMap && refTokenMap.isNotEmpty() && refTokenMap.containsKey("ref_exp" ) ) {
            // The claim is read as a double and cut to whole seconds, so 1000.9 becomes 1000.
            val expTime = DataFormatUtil.parseParamAsDouble(refTokenMap, "ref_exp" ).toLong() // 获取过期时间，单位：秒
            val nowTime: Long = System.currentTimeMillis() / 1000L  // 获取当前时间，单位：秒
            // The comparison is strict: when expTime equals nowTime, the token counts as expired.
            retValue = expTime > nowTime
        }
        return retValue
    }

    /**
     * * @param exception：携带请求响应数据的 FlowCallCancellationException
     * */
    fun convertResponseModel(exception: Throwable? ): ResponseModel {
        // A null throwable, or any type other than FlowCallCancellationException, keeps httpCode
        // -100 with msg and data left at "".
        val responseModel: ResponseModel = ResponseModel(-100 )
        when (exception ) {
            is FlowCallCancellationException -> {
                // A cancellation that carries no HTTP response keeps the -100 code.
                responseModel.httpCode = exception.response?.code() ?: -100
                responseModel.msg = convertResponseModelMsg(exception.message ?: "" )
                // data holds the raw message, while msg holds the same text behind the status-code
                // explanation.
                responseModel.data = exception.message ?: ""
            }
        }
        return responseModel
    }

    fun convertResponseModelMsg(message: String?): String {
        // Plain string concatenation is used, so a null message shows up as the text "null" at the
        // end.
        return ("200代表http请求成功，100～199、300~500代表http错误码，http 状态码可参考：https://developer.mozilla.org/zh-CN/docs/Web/HTTP/Status；" +
                "-100代表其他错误；\n 错误信息：" + message )
    }

    /** 获取网络请求baseUrlName，若没有，返回默认"web"，其他值:"global",“s3” */
    fun createApiBaseUrlName(hostTag: String, url: String ): String {
        var retValue = hostTag
        val config: YRApiConfigure = YRApiConfigure
        // A hostTag that is already a configured env key is returned as is; only otherwise is the
        // name taken from the url.
        if (!config.checkEnvKeyExist(hostTag ) ) {
            // The global check runs first, so a url that matches both the global and the S3 lists
            // yields "global".
            if (config.checkIsGlobalShortUrl(url ) ) {
                retValue = "global"
            } else if (config.checkIsS3ShortUrl(url ) ) {
                retValue = "s3"
            } else {
                retValue = "web"
            }
        }
        return retValue
    }

    /** 获取网络请求加密方式，若没有，登陆前API为1，其他为2 */
    fun createApiSignType(type: String, url: String ): String {
        var cSignType = type
        // A non-empty type passed by the caller always wins; only an empty one is worked out from
        // the url.
        if (cSignType.length <= 0 ) {
            if (YRApiConfigure.checkIsLoginBeforeShortUrl(url ) ) {
                cSignType = "1" // 登陆前API加密，不需要uid，token
            } else {
                cSignType = "2" // 登陆后API加密，需要uid，token
            }
        }
        return cSignType
    }

    /** 生成网络请求实体：可以为文件上传 */
    fun createRequestBody(paramMap: Map<String, String>? ): RequestBody {
        var retValue: RequestBody? = null
        // 获取请求文件路径
        if (paramMap != null && paramMap.containsKey("fileData" ) ) {
            try {
                val filePath = paramMap["fileData" ].toString()
                val file = File(filePath )
                // If the path is missing or names a directory, retValue stays null and the whole
                // map, including the "fileData" entry, is sent as JSON.
                if (file.exists()  && file.isFile ) {
                    // The upload is always labelled application/zip, whatever the file holds.
                    retValue = file.asRequestBody("application/zip".toMediaTypeOrNull() )
                }
            } catch (e: Exception ) {
                YRLog.e(TAG, "---->>>createRequestBody exception=" + e )
            }
        }

        // 请求文件为空，按正常的请求封装
        if (retValue == null ) {
            val jsonParam: String? = JsonConvertUtil.convertToJson(paramMap )
            // If JSON conversion gives null, the body is an empty string that still carries the
            // JSON media type.
            retValue = (jsonParam?:"" ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull() )
        }

        return retValue
    }

    /** 判断字符串是否为IP地址 */
    fun isValidateIP(host: String? ): Boolean {
        var retValue: Boolean = false
        if (host != null && host.isNotEmpty() ) {
            try {
                val sdkVersion = Build.VERSION.SDK_INT
                // InetAddresses.isNumericAddress exists from API 29; older devices reach
                // InetAddress.isNumeric by reflection, and any failure there is caught and leaves
                // false.
                if (sdkVersion >= 29 ) {
                    retValue = InetAddresses.isNumericAddress(host )
                } else {
                    val clazz = Class.forName("java.net.InetAddress" )
                    val method = clazz.getMethod("isNumeric", String::class.java )
                    retValue = method.invoke(null, host ) as Boolean
                }
            } catch (e: Exception ) {
                e.printStackTrace()
            }
        }
        return retValue
    }

    /**
     * 解析token（JWT）的第二段数据，token为空或解析失败时返回null
     * */
    fun parseToken(token: String ): Map<String, Any>? {
        try {
            // A token with no dot returns null at once and is never split.
            if (token.isEmpty() || !token.contains("." ) ) return null
            // For "a.b.c" this gives ["a","b","c"], and only the second segment, the payload, is
            // decoded.
            val sectStr = token.split("." ) // 按"."分段
            if (null != sectStr && sectStr.isNotEmpty() && sectStr.size >= 2 ) {
                val bodyStr = sectStr[1].toByteArray()
                // The payload is base64url, as in a JWT.
                val bodyBytes = Base64.decode(bodyStr, Base64.URL_SAFE )
                // An empty payload segment decodes to zero bytes and gives null, not an empty map.
                if (bodyBytes.size == 0 ) return null
                val bodyJsonStr = String(bodyBytes )
                return JsonConvertUtil.convertData<Map<String, Any>>(bodyJsonStr, object : TypeToken<Map<String, Any>>(){} )
            }
        } catch (exception: Exception ){}
        return null
    }

}
