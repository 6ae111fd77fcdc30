/*
 * Keeps the last known push token and turns push intents into a field map. fetchPushToken queries
 * the middle service asynchronously. Its reply goes through onPushTokenResponse, which stores the
 * token only if it is valid and then hands the stored token to the caller. "-1" marks a missing
 * token, so callers get "-1" until a valid token arrives.
 */
package com.braderix.xuser.ui.helper

import android.content.Intent
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog

object MsgPushHelper {

    private val tag = MsgPushHelper::class.java.simpleName

    private var pushToken = "-1"

    // 是否 token 有效
    fun isValidToken(pushToken: String?): Boolean {
        return !pushToken.isNullOrEmpty()
                && pushToken != "-1"
    }


    // 获取 push 信息
    fun extractPushExtras(intent: Intent?): Map<String, Any> {
        // 从 intent 读取推送字段，缺失时填默认值
        val map: MutableMap<String, Any> = mutableMapOf()
        // A null intent yields an empty map. Numeric fields are parsed to doubles, and a missing
        // extra is passed to parseDouble as an empty string.
        intent?.apply {
            map["title"] = getStringExtra("title") ?: ""
            map["msg"] = getStringExtra("msg") ?: ""
            map["msg_id"] = DataFormatUtil.parseDouble(getStringExtra("msg_id") ?: "")
            map["click_type"] = DataFormatUtil.parseDouble(getStringExtra("click_type") ?: "")
            map["click_level"] = DataFormatUtil.parseDouble(getStringExtra("click_level") ?: "")
            map["click_url"] = getStringExtra("click_url") ?: ""
            map["content_url"] = getStringExtra("content_url") ?: ""
        }
        return map
    }

    // 处理 push token 返回
    fun onPushTokenResponse(function: (String?) -> Unit, response: YRMiddleServiceResponse<*>) {
        // token 返回，去校验是否有效
        val newPriToken = DataFormatUtil.parseString(response.responsed).ifEmpty { "-1" }
        // An invalid reply keeps the earlier stored token, so the callback still gets the last
        // valid token.
        if(isValidToken(newPriToken)) {
            pushToken = newPriToken
        }
        YRLog.d(tag) { "-->> getPushTokenAsync ${pushToken}" }
        function(pushToken)
    }

    fun fetchPushToken(callback: (token: String?) -> Unit) {
        try {
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrxmessage/getpushtoken",
                emptyMap(),
            ) {
                onPushTokenResponse(callback, it)
            }
        } catch (e: Exception) {
            // If the request throws, the callback still runs with the stored token.
            YRLog.e(tag) { "-->> getPushTokenAsync ${e.stackTraceToString()}" }
            callback(pushToken)
        }
    }

}
