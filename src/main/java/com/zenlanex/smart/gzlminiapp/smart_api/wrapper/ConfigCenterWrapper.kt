/*
 * Forwards typed config lookups to the configCenterAdapter held by MiniAppConfig.config, so a
 * class implementing this interface gets the adapter's behaviour without overriding anything. The
 * adapter is read from MiniAppConfig.config on each call rather than kept here. Each call passes
 * biz, key and defaultsValue through unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter

/**
 * 这里使用代理的模式调用 MiniAppConfig 中配置的 [IConfigCenterAdapter]
 */
interface ConfigCenterWrapper : IConfigCenterAdapter {
    override fun valueBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean {
        return MiniAppConfig.config.configCenterAdapter.valueBoolean(
            biz,
            key,
            defaultsValue
        )
    }

    override fun valueInt(biz: String, key: String, defaultsValue: Int): Int {
        return MiniAppConfig.config.configCenterAdapter.valueInt(
            biz,
            key,
            defaultsValue
        )
    }

    override fun valueString(biz: String, key: String, defaultsValue: String): String {
        return MiniAppConfig.config.configCenterAdapter.valueString(
            biz,
            key,
            defaultsValue
        )
    }
}
