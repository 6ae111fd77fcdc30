/*
 * Builds request signatures: it joins appId and timestamp, plus md5 or uid and token where given,
 * then signs the result with HMAC-SHA256 through SHAUtil. signWithMd5 returns the hex digest,
 * while the other two return that hex text encoded in Base64.
 */
package com.mivizo.business.apisdk.utils.encrypt

object EncryptUtil {
    fun signWithMd5(secretKey: String?, appId: String?, timestamp: Long, md5: String? ): String {
        /** 签名源：appId + timestamp + md5 */
        val source = "$appId$timestamp$md5"
        // A null secretKey throws here through !!; a null appId or md5 is put into the source as
        // the text "null".
        return SHAUtil.HMAC_SHA256(secretKey!!, source )
    }

    fun signWithToken(secretKey: String?, appId: String, timestamp: Long, uid: String, token: String ): String {
        /** 签名源：appId + timestamp + uid + token */
        val source = "$appId$timestamp$uid$token"
        return SHAUtil.encodeBASE64(SHAUtil.HMAC_SHA256(secretKey!!, source ) )
    }

    fun signWithoutToken(secretKey: String?, appId: String, timestamp: Long ): String {
        /** 签名源：appId + timestamp */
        val source = "$appId$timestamp"
        return SHAUtil.encodeBASE64(SHAUtil.HMAC_SHA256(secretKey!!, source ) )
    }
}
