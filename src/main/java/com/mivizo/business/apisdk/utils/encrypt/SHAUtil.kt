/*
 * Computes keyed hashes with javax.crypto.Mac and returns them as lowercase hex strings, with a
 * Base64 helper for passing the hex text on. The nullable String overload of HMACEncrypt turns its
 * inputs into UTF-8 bytes and hands them to the byte-array overload. The one-line wrappers only
 * fix the algorithm name. HMAC_SHA256 is a separate copy of the same steps for SHA-256. On error,
 * each path returns an empty string and does not throw.
 */
package com.mivizo.business.apisdk.utils.encrypt

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SHAUtil {
    private const val KEY_HMAC_MD5 = "HmacMD5"
    private const val KEY_HMAC_SHA1 = "HmacSHA1"
    private const val KEY_HMAC_SHA256 = "HmacSHA256"
    private const val KEY_HMAC_SHA384 = "HmacSHA384"
    private const val KEY_HMAC_SHA512 = "HmacSHA512"

    /*
      HmacSHA256签名，返回十六进制字符串，出错时返回空字符串
     */
    @JvmStatic
    fun HMAC_SHA256(secretKey: String, plain: String ): String {
        // The same algorithm name is given to both the Mac and the SecretKeySpec.
        val secretKeyBytes = secretKey.toByteArray(Charsets.UTF_8 )
        val plainBytes = plain.toByteArray(Charsets.UTF_8 )
        try {
            val mac = Mac.getInstance(KEY_HMAC_SHA256 )
            mac.init(SecretKeySpec(secretKeyBytes, KEY_HMAC_SHA256 ) )
            val rawHmac = mac.doFinal(plainBytes )
            val hexStr = StringBuilder()
            for (b in rawHmac ) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, which is "ff".
                // Padding turns 0x0a from "a" into "0a", so the 32-byte SHA-256 result always
                // gives 64 hex characters.
                var tmpStr1 = Integer.toHexString(b.toInt() and 0xFF )
                tmpStr1 = if (tmpStr1.length == 1 ) "0$tmpStr1" else tmpStr1
                hexStr.append(tmpStr1 )
            }
            return hexStr.toString()
        } catch (e: Exception ) {
            e.printStackTrace()
            // On failure this returns an empty string rather than throwing, so callers cannot tell
            // an error from a real result by type alone.
            return String()
        }
    }

    /**
     * 使用 encryptType 指定的HMAC签名方法对plain进行签名
     *
     * @param secretKey 密钥
     * @param plain 被签名的字符串
     * @return 返回被加密后的字符串
     */
    fun HMACEncrypt(encryptType: String?, secretKey: String?, plain: String? ): String {
        var retValue: String? = ""
        // If secretKey or plain is null, the result is "" and no Mac is created.
        if (null != secretKey && null != plain) {
            retValue = HMACEncrypt(encryptType, secretKey.toByteArray(charset("utf-8" ) ), plain.toByteArray(charset("utf-8" ) ) )
        }
        // The !! never fails, because the byte-array overload always returns a non-null String.
        return retValue!!
    }

    /*
       HmacMD5加密
      */
    fun HMACMD5(secretKey: String?, plain: String? ): String = HMACEncrypt(KEY_HMAC_MD5, secretKey, plain )

    /*
      HmacSHA1加密
     */
    fun HMACSHA1(secretKey: String?, plain: String? ): String = HMACEncrypt(KEY_HMAC_SHA1, secretKey, plain )

    /*
      HmacSHA256加密
     */
    fun HMACSHA256(secretKey: String?, plain: String? ): String = HMACEncrypt(KEY_HMAC_SHA256, secretKey, plain )

    /*
      HmacHMASHA384加密
     */
    fun HMASHA384(secretKey: String?, plain: String? ): String = HMACEncrypt(KEY_HMAC_SHA384, secretKey, plain )

    /*
       HmacHMASHA512加密
      */
    fun HMASHA512(secretKey: String?, plain: String? ): String = HMACEncrypt(KEY_HMAC_SHA512, secretKey, plain )

    /*
     base64编码
    */
    @JvmStatic
    fun encodeBASE64(hash: String ): String = Base64.encodeToString(hash.toByteArray(), Base64.NO_WRAP )


    /**
     * 进行md5加密或SHA1加密等
     *
     * @param encryptType 加密类型，常用的有HmacMD5、HmacSHA1、HmacSHA256等
     * @param secretKeyBytes 加密时需要的密钥
     * @param plainBytes 被加密的文本
     * @return 加密后的字符串，出错时返回空字符串
     */
    fun HMACEncrypt(encryptType: String?, secretKeyBytes: ByteArray?, plainBytes: ByteArray? ): String {
        var retStr = ""
        try {
            // Null byte arrays return the empty string straight away.
            if (secretKeyBytes == null || plainBytes == null) return retStr
            // An algorithm name the provider does not support throws, and the catch below turns
            // that into "".
            val mac = Mac.getInstance(encryptType )
            mac.init(SecretKeySpec(secretKeyBytes, encryptType ) )
            val rawHmac = mac.doFinal(plainBytes )
            val hexStr = StringBuilder()
            var i = 0
            val len = rawHmac.size
            while (i < len ) {
                // The masking and padding match HMAC_SHA256, so the output is twice the digest
                // size: 32 hex characters for HmacMD5 and 128 for HmacSHA512.
                var tmpStr = (rawHmac[i].toInt() and 0xFF )
                var tmpStr1 = Integer.toHexString(tmpStr )
                tmpStr1 = if (tmpStr1.length == 1 ) "0$tmpStr1" else tmpStr1
                hexStr.append(tmpStr1 )
                i++
            }
            retStr = hexStr.toString()
        } catch (e: Exception ) {
            e.printStackTrace()
        }
        return retStr
    }
}
