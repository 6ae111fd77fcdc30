/*
 * Delegates domain checks to domainServiceAdapter in MiniAppConfig.config, logging the arguments
 * through WrapperLog first. It also supplies the accessType constants that callers pass to
 * checkDomainAndReport. isBlackType and isGrayType take a nullable Int and forward it unchanged,
 * and none of the three methods catches adapter exceptions.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter

/**
 * 这里使用代理的模式调用 MiniAppConfig 中配置的 IDomainServiceAdapter
 */
interface DomainServiceWrapper : IDomainServiceAdapter {
    override fun checkDomainAndReport(
        miniAppId: String?, miniAppVersion: String?, domain: String?,
        accessType: Int?
    ): Int {
        WrapperLog.d(
            "checkDomainAndReport,miniAppId=$miniAppId,miniAppVersion=$miniAppVersion,domain=$domain,accessType=$accessType"
        )
        return MiniAppConfig.config.domainServiceAdapter.checkDomainAndReport(
            miniAppId,
            miniAppVersion,
            domain,
            accessType
        )
    }

    override fun isBlackType(type: Int?): Boolean {
        WrapperLog.d("isBlackType,type=$type")
        return MiniAppConfig.config.domainServiceAdapter.isBlackType(type)
    }

    override fun isGrayType(type: Int?): Boolean {
        WrapperLog.d("isGrayType,type=$type")
        return MiniAppConfig.config.domainServiceAdapter.isGrayType(type)
    }

    /**
     * checkDomainAndReport 的 accessType 取值
     */
    companion object {
        /**
         * Value 0 for accessType. These three are compile-time constants inlined at call sites, so
         * changing one needs callers recompiled.
         */
        const val ACCESS_TTT: Int = 0

        const val ACCESS_STATIC_SOURCE: Int = 1

        const val ACCESS_OPEN_H5: Int = 2
    }
}
