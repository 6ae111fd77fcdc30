/*
 * Groups domain checks for mini-app access. checkDomainAndReport, isBlackType and isGrayType pass
 * their arguments straight to GZLWrapper. isWhiteListMatched compares a value against a whitelist
 * locally, using ifDomainParse so that entries written either as full addresses or as bare hosts
 * compare by host. The integer constants give the risk levels and access types used with these
 * calls.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import android.net.Uri
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 域名安全性校验（高风险/中风险/低风险）相关处理类
 */
object DomainCheckUtils {

    ////////////////////////////////////// 一、域名黑名单等级类型声明 /////////////////////////////////////////////

    @Deprecated("")
    @JvmStatic
    val ACCESS_TTT = 0

    /**
     * 高风险域名黑名单
     */
    @Deprecated("")
    @JvmStatic
    val DOMAIN_BLACK = 1

    /**
     * 中风险域名黑名单
     */
    @Deprecated("")
    @JvmStatic
    val DOMAIN_GRAY = 2


    ////////////////////////////////////// 二、域名黑名单访问类型声明 /////////////////////////////////////////////

    // 静态资源访问
    @Deprecated("")
    @JvmStatic
    val ACCESS_STATIC_SOURCE = 1

    // 打开H5页面
    @Deprecated("")
    @JvmStatic
    val ACCESS_OPEN_H5 = 2

    /**
     * Risk levels and access types reuse the same numbers, so DOMAIN_BLACK and
     * ACCESS_STATIC_SOURCE are both 1; which meaning applies depends on the argument that receives
     * it.
     */
    @Deprecated("")
    @JvmStatic
    val ACCESS_DF_H5 = 3

    /**
     * 访问域名返回域名信息
     * @param miniAppId 小程序id
     * @param miniAppVersion 小程序版本
     * @param domain 域名地址
     * @param accessType 访问类型
     * @return 域名黑名单等级
     */
    @JvmStatic
    fun checkDomainAndReport(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        accessType: Int
    ): Int {
        // The level comes from GZLWrapper unchanged, with no checks or caching added here.
        return GZLWrapper.checkDomainAndReport(miniAppId, miniAppVersion, domain, accessType)
    }

    /**
     * 带 scheme 的地址取其 host，否则原样返回
     */
    @JvmStatic
    private fun ifDomainParse(value: String): String? {
        // An entry with a scheme yields only its host, dropping path and port; an entry with no
        // scheme is returned unchanged. A parsed address without a host gives null, which never
        // equals a non-empty value.
        val uri = Uri.parse(value)
        return if (uri != null && !uri.scheme.isNullOrEmpty()) {
            uri.host
        } else value
    }


    ///////////////////// 三、域名安全性校验（高风险/中风险）相关处理类 /////////////////
    /**
     * 是否为高风险类型
     * @param type 0:低风险，1:高风险，2:中风险
     */
    @JvmStatic
    fun isBlackType(type: Int?): Boolean {
        return GZLWrapper.isBlackType(type)
    }

    /**
     * 是否为中风险类型
     * @param type 0:低风险，1:高风险，2:中风险
     */
    @JvmStatic
    fun isGrayType(type: Int?): Boolean {
        return GZLWrapper.isGrayType(type)
    }

    /**
     * 是否为白名单域名
     */
    @JvmStatic
    fun isWhiteListMatched(listWhiteApiDomains: List<String>?, value: String?): Boolean {
        // A null or empty whitelist matches nothing, even when value is empty.
        if(listWhiteApiDomains.isNullOrEmpty()){
            return false
        }
        // With a non-empty list, a null or empty value keeps this true, so it counts as matched.
        var isWhiteListMatched = true
        if (!TextUtils.isEmpty(value)) {
            isWhiteListMatched = false
            for (api in listWhiteApiDomains) {
                // The match is exact and case-sensitive, with no subdomain matching, so value must
                // be a bare host to match an entry written with a scheme.
                if (TextUtils.equals(ifDomainParse(api), value)) {
                    return true
                }
            }
        }
        return isWhiteListMatched
    }
}
