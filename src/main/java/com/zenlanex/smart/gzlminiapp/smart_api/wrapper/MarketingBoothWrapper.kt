/*
 * Routes marketing booth calls to the marketing booth adapter in MiniAppConfig.config, writing one
 * WrapperLog debug line per call before delegating with the same arguments.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter

/**
 * @describe 代理类切面，负责提供营销展位服务
 **/
interface MarketingBoothWrapper : IMarketingBoothAdapter {

    /**
     * All three parameters may be null and are forwarded as received; kitMap is logged in its
     * string form.
     */
    override fun putExpandRequestParams(jssdkVersion: String?, containerVersion: String?, kitMap: Map<String, String>?) {
        WrapperLog.d("putExpandRequestParams,jssdkVersion=$jssdkVersion,containerVersion=$containerVersion,kitMap=$kitMap")
        MiniAppConfig.config.marketingBoothAdapter.putExpandRequestParams(jssdkVersion, containerVersion, kitMap)
    }

    /**
     * context and containerView are passed through but left out of the log; a missing groupId
     * appears there as "null", and isBoothAccessed is logged as true, false or null.
     */
    override fun showBoothView(
            context: Context,
            containerView: ViewGroup,
            devId: String?,
            groupId: Long?,
            pid: String?,
            uiId: String,
            isBoothAccessed: Boolean?
    ) {
        WrapperLog.d("showBoothView,devId=$devId,groupId=$groupId,pid=$pid,uiId=$uiId,isBoothAccessed=$isBoothAccessed")
        MiniAppConfig.config.marketingBoothAdapter.showBoothView(
                context, containerView, devId, groupId, pid, uiId, isBoothAccessed
        )
    }
}
