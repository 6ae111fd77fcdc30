/*
 * Static user helpers: a country-code membership check, reading the t_id field from the base64url
 * JSON payload of a dot-separated token, and deriving a password from a uid through the encryption
 * service singleton.
 */
package com.braderix.xuser.utils

import android.util.Base64
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.google.gson.reflect.TypeToken
import com.dorbevo.sdk.encrypt.DorbevoEncryptService

/**
 * 用户工具类
 */
object YRUserUtil {

    /**
     * 国家码列表
     */
    val allowedCountryCodes = listOf("")

    /**
     * 检查国家码是否在列表中
     *
     * @param countryCode 国家码
     * @return 在列表中则返回true，否则返回false
     */
    fun isCountryCodeAllowed(countryCode: String): Boolean {
        return allowedCountryCodes.contains(countryCode)
    }

    /**
     * 从token中解析 t_id
     *
     * @param token 以 "." 分隔的token字符串，第二段为Base64编码的JSON
     * @return t_id 字符串，如果解析失败则返回null
     */
    fun extractTokenId(token: String): String? {
        // Every failure returns null, whether from a missing dot, bad base64, or an exception
        // thrown while parsing.
        return try {
            if (token.isEmpty() || !token.contains(".")) {
                return null
            }

            // For "a.b.c" the parts are [a, b, c] and the payload is "b"; any segments after the
            // second are ignored.
            val parts = token.split(".")
            if (parts.isEmpty() || parts.size < 2) {
                return null
            }

            val payload = parts[1]
            // The payload is base64url, as in a JWT.
            val decodedBytes = Base64.decode(payload.toByteArray(), Base64.URL_SAFE)
            if (decodedBytes.isEmpty()) {
                return null
            }

            // Decoded with the platform default charset, which on Android is UTF-8.
            val decodedString = String(decodedBytes)
            val infoMap = JsonConvertUtil.convertData(decodedString, object : TypeToken<Map<String, Any?>>() {})
            DataFormatUtil.parseParamAsString(infoMap, "t_id")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 根据uid进行加密生成涂鸦账号密码
     *
     * @param uid 用户ID
     * @param password 用户密码（当前实现中未使用）
     * @return 加密后的密码字符串
     */
    fun getTuyaPassword(uid: String, password: String): String {
        val dorbevoEncrypt = DorbevoEncryptService.getInstance()
        val enPwd = dorbevoEncrypt.encryptUid(uid)
        return enPwd
    }
}
