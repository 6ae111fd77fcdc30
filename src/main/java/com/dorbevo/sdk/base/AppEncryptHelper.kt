/*
 * Holds a shared name cache and decodes strings through the middle-service security route.
 * decodeContent returns its input unchanged unless the service replies with code 1000 and a
 * non-empty response, so a failed decode gives the same result as an input that needed no
 * decoding.
 */
package com.dorbevo.sdk.base

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG

object AppEncryptHelper {

    val cache = HashMap<Any, Any>()

    /** The names kept in [cache] (header and extra names), read by the interceptor and the account-move broadcast. */
    fun getKeyMap(): Map<Any, Any> = cache

    // 调用安全组件的解密方法
    fun decodeContent(data: String): String {
        val cryptData = YRMiddleServiceManager.request(
            "yrcx://yrsecurityservice/decode_content", LinkedHashMap<String, Any?>().apply {
                put("data", data)
                put("key", "")
            })
        YRLog.log(TAG, "-->> debug decode_content response code ${cryptData?.code}")
        var resposeValue: String = data
        if (cryptData != null && cryptData.code == 1000) {
            if (DataFormatUtil.parseString(cryptData.responsed).isNotEmpty()) {
                resposeValue = DataFormatUtil.parseString(cryptData.responsed)
            }
        }
        // Only the length is logged, not the decoded text.
        YRLog.log(TAG, "-->> debug decode_content value length ${resposeValue.length}")
        return resposeValue
    }

}
