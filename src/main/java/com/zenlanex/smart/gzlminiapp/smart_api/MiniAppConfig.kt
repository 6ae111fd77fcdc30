/*
 * Holds the thirteen adapter implementations the mini-app layer depends on, and exposes one
 * process-wide instance through the companion's config field. When the class is first used, a
 * static initializer asks MicroServiceManager for the registered AbsMiniAppConfigInjectService and
 * stores the config it injects. Callers may later replace that config via init. New instances are
 * assembled with Builder, whose setters fill lateinit slots that the constructor copies into
 * read-only properties.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDomainServiceAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.calverex.smart.api.service.MicroServiceManager

/**
 * Takes a fully populated Builder; if any adapter was never set, construction fails when that
 * adapter is read.
 */
class MiniAppConfig(builder: Builder) {
    val userAdapter: IUserAdapter
    val deviceCoreAdapter: IDeviceCoreAdapter
    val envSettingAdapter: IEnvSettingAdapter
    val eventLogReportAdapter: IEventLogReportAdapter
    val themeAdapter: IThemeAdapter
    val marketingBoothAdapter: IMarketingBoothAdapter
    val domainServiceAdapter: IDomainServiceAdapter
    val networkAdapter: INetworkAdapter
    val networkHighWayAdapter: INetworkHighWayAdapter
    val mmkvAdapter: IMMKVAdapter
    val routerAdapter: IRouterAdapter
    val toolsAdapter: IToolsAdapter
    val configCenterAdapter: IConfigCenterAdapter

    companion object {
        @JvmField
        var config: MiniAppConfig

        /**
         * Replaces the shared config; a null argument is ignored and the current config stays, so
         * the field can never be cleared.
         */
        fun init(sConfig: MiniAppConfig?) {
            if (sConfig != null) {
                config = sConfig
            }
        }

        // The default configuration comes from the registered inject service and must exist.
        init {
            // Runs as part of class initialization, so the first touch of MiniAppConfig performs
            // this lookup, including a call to init or a Builder's build.
            val service: AbsMiniAppConfigInjectService? = MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppConfigInjectService?>(
                AbsMiniAppConfigInjectService::class.java.getName()
            )
            // The !! turns either a missing service or a null injected config into a
            // NullPointerException, which surfaces as a failed class initialization.
            config = service?.injectAdapterConfig()!!
        }

        /**
         * Returns a new Builder on each call, so partially filled builders are not shared between
         * callers.
         */
        fun builder(): Builder {
            return Builder()
        }
    }


    /**
     * Copies each adapter once; reading a lateinit that was never set throws
     * UninitializedPropertyAccessException, because there are no defaults.
     */
    init {
        this.userAdapter = builder.userAdapter
        this.deviceCoreAdapter = builder.deviceCoreAdapter
        this.envSettingAdapter = builder.envSettingAdapter
        this.eventLogReportAdapter = builder.eventLogReportAdapter
        this.themeAdapter = builder.themeAdapter
        this.marketingBoothAdapter = builder.marketingBoothAdapter
        this.domainServiceAdapter = builder.domainServiceAdapter
        this.networkAdapter = builder.networkAdapter
        this.networkHighWayAdapter = builder.networkHighWayAdapter
        this.mmkvAdapter = builder.mmkvAdapter
        this.routerAdapter = builder.routerAdapter
        this.toolsAdapter = builder.toolsAdapter
        this.configCenterAdapter = builder.configCenterAdapter
    }

    class Builder {
        /**
         * These slots start unset; internal visibility lets the constructor read them while
         * callers fill them through the setters.
         */
        internal lateinit var userAdapter: IUserAdapter
        internal lateinit var deviceCoreAdapter: IDeviceCoreAdapter
        internal lateinit var envSettingAdapter: IEnvSettingAdapter
        internal lateinit var eventLogReportAdapter: IEventLogReportAdapter
        internal lateinit var themeAdapter: IThemeAdapter
        internal lateinit var marketingBoothAdapter: IMarketingBoothAdapter
        internal lateinit var domainServiceAdapter: IDomainServiceAdapter
        internal lateinit var networkAdapter: INetworkAdapter
        internal lateinit var networkHighWayAdapter: INetworkHighWayAdapter
        internal lateinit var mmkvAdapter: IMMKVAdapter
        internal lateinit var routerAdapter: IRouterAdapter
        internal lateinit var toolsAdapter: IToolsAdapter
        internal lateinit var configCenterAdapter: IConfigCenterAdapter
        /**
         * Each setter stores its argument and returns this so that calls chain, as in
         * builder().setUserAdapter(u).setThemeAdapter(t) followed by the rest and build(); setting
         * one twice keeps the last value.
         */
        fun setUserAdapter(userAdapter: IUserAdapter): Builder {
            this.userAdapter = userAdapter
            return this
        }

        fun setDeviceCoreAdapter(deviceCoreAdapter: IDeviceCoreAdapter): Builder {
            this.deviceCoreAdapter = deviceCoreAdapter
            return this
        }

        /**
         * Fills envSettingAdapter, even though the method name differs from the field.
         */
        fun setIEnvAdapter(envAdapter: IEnvSettingAdapter): Builder {
            this.envSettingAdapter = envAdapter
            return this
        }

        fun setEventLogReportAdapter(eventLogReportAdapter: IEventLogReportAdapter): Builder {
            this.eventLogReportAdapter = eventLogReportAdapter
            return this
        }

        fun setThemeAdapter(themeAdapter: IThemeAdapter): Builder {
            this.themeAdapter = themeAdapter
            return this
        }

        fun setMarketingBoothAdapter(marketingBoothAdapter: IMarketingBoothAdapter): Builder {
            this.marketingBoothAdapter = marketingBoothAdapter
            return this
        }

        fun setDomainServiceAdapter(domainServiceAdapter: IDomainServiceAdapter): Builder {
            this.domainServiceAdapter = domainServiceAdapter
            return this
        }

        fun setNetworkAdapter(networkAAdapter: INetworkAdapter): Builder {
            this.networkAdapter = networkAAdapter
            return this
        }

        fun setNetworkHighwayAdapter(networkHighWayAdapter: INetworkHighWayAdapter): Builder {
            this.networkHighWayAdapter = networkHighWayAdapter
            return this
        }

        fun setMMKVAdapter(mmkvAdapter: IMMKVAdapter): Builder {
            this.mmkvAdapter = mmkvAdapter
            return this
        }

        fun setRouterAdapter(routerAdapter: IRouterAdapter): Builder {
            this.routerAdapter = routerAdapter
            return this
        }

        fun setToolsAdapter(toolsAdapter: IToolsAdapter): Builder {
            this.toolsAdapter = toolsAdapter
            return this
        }

        fun setConfigCenterAdapter(configCenterAdapter: IConfigCenterAdapter): Builder {
            this.configCenterAdapter = configCenterAdapter
            return this
        }

        /**
         * Performs no checks of its own; the constructor's reads are what reject an incomplete
         * builder.
         */
        fun build(): MiniAppConfig {
            return MiniAppConfig(this)
        }
    }
}
