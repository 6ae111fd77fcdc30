/*
 * Passes backend request calls to the network adapter in MiniAppConfig.config, logging each with
 * WrapperLog, and adds no handling of its own to results or failures.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * @describe 代理类切面，负责提供后台请求服务
 **/
interface NetworkWrapper : INetworkAdapter {

    override fun setContainerVersionHeader(version: String) {
        WrapperLog.d("setContainerVersionHeader,version=$version")
        MiniAppConfig.config.networkAdapter.setContainerVersionHeader(version)
    }

    /**
     * Returns the adapter's result unchanged, including null; the params map is written to the log
     * in full.
     */
    override fun <T : Any> syncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>): BusinessResultWrapper<T>?{
        WrapperLog.d("syncRequest,url=$url,version=$version,params=$params,")
        return MiniAppConfig.config.networkAdapter.syncRequest(url, version, params, clz);
    }

    /**
     * The response reaches the caller only through listener, which goes to the adapter unchanged.
     */
    override fun <T : Any> asyncRequest(url: String, version: String, params: Map<String, Any>, clz: Class<T>, listener: OnResponseListener<T>) {
        WrapperLog.d("asyncRequest,url=$url,version=$version,params=$params")
        MiniAppConfig.config.networkAdapter.asyncRequest(url, version, params, clz, listener);
    }

    /**
     * The client comes back typed as Any, so a caller must cast it before use.
     */
    override fun getOkHttpClient(): Any {
        WrapperLog.d("getOkHttpClient")
        return MiniAppConfig.config.networkAdapter.getOkHttpClient()
    }
}
