/*
 * Delegates highway backend calls, both token lookups and requests, to the networkHighWay adapter
 * in MiniAppConfig.config, which is read afresh on every call. Every method except
 * apiRequestByHighway logs its name through WrapperLog first. Results and callbacks come straight
 * from the adapter, since this interface adds no threading, retry or error handling of its own.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.INetworkHighWayAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayRequestCallback
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnHighwayTokenListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.android.universal.base.TUNIContext

/**
 * @describe 代理类切面，负责提供highway后台请求服务
 **/
interface NetworkHighWayWrapper : INetworkHighWayAdapter {


    /**
     * The token arrives through listener, not a return value; this method only passes the listener
     * on.
     */
    override fun requestHighwayToken(listener: OnHighwayTokenListener) {
        WrapperLog.d("requestHighwayToken")
        MiniAppConfig.config.networkHighWayAdapter.requestHighwayToken(listener)
    }

    override fun get_CONST_ACCESS_TOKEN_KEY(): String? {
        WrapperLog.d("get_CONST_ACCESS_TOKEN_KEY")
        return MiniAppConfig.config.networkHighWayAdapter.get_CONST_ACCESS_TOKEN_KEY()
    }

    /**
     * clz and listener go to the adapter unchanged; only apiParams is logged, via its string form.
     */
    override fun <T : Any> asyncRequest(
            apiParams: HighwayApiParams,
            clz: Class<T>,
            listener: OnResponseListener<T>
    ) {
        WrapperLog.d("asyncRequest,apiParams=$apiParams")
        MiniAppConfig.config.networkHighWayAdapter.asyncRequest(apiParams, clz, listener)
    }

    /**
     * A null from the adapter is returned as is.
     */
    override fun getAccessToken(): String? {
        WrapperLog.d("getAccessToken")
        return MiniAppConfig.config.networkHighWayAdapter.getAccessToken()
    }

    /**
     * Forwards with no log line.
     */
    override fun apiRequestByHighway(
        context: TUNIContext,
        api: String,
        params: Map<String, Any>,
        method: String,
        callback: OnHighwayRequestCallback
    ) {
        MiniAppConfig.config.networkHighWayAdapter.apiRequestByHighway(context, api, params, method, callback)
    }
}
