/*
 * Defines the personal center's remote requests, including the export option flag, third-party
 * integrations, recent and curated services, cloud config and online customer support, with
 * results delivered through Business.ResultListener callbacks. Every listener parameter is
 * nullable, so callers may issue a request without passing one. The curated request declares
 * JSONException, which makes it a checked exception for Java callers. Two message polling methods
 * are deprecated in favour of a red dot service.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.IntelResult
import com.calverex.smart.personal.core.bean.OnlineCustomerBean
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean
import org.json.JSONException

interface IPersonalCenterCore {

    /**
     * 发送是否包含导出数据，删除账号，关闭账号的选项开关
     */
    fun isExportData(listener: Business.ResultListener<Boolean>?)

    /**
     * 3rd集成services
     */
    fun requestThirdIntegration(listener: Business.ResultListener<List<ThirdIntegrationBean>>?)

    /**
     * 最近使用服务
     */
    fun requestIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<List<ThirdIntegrationBean>>?)

    /**
     *  精品智能
     */
    @Throws(JSONException::class)
    fun requestCuratedIntelligenceBusiness(homeId: Long, listener: Business.ResultListener<IntelResult>?)

    /**
     * fetch config from remote
     */
    fun fetchPersonalConfigFromCloud(homeId: Long, listener: Business.ResultListener<String>?)

    /**
     * 5.7.0 废弃
     * 拉取是否有新帮助中心消息
     */
    @Deprecated("5.7.0 abandoned, all logic related to red dots moved to Personal Center Red DotService")
    fun requestMessageHelpCenterNew(listener: Business.ResultListener<Int>?)

    /**
     * 5.7.0 废弃
     * 拉取是否有新的用户消息
     */
    @Deprecated("5.7.0 abandoned, all logic related to red dots moved to Personal Center Red DotService")
    fun requestMessageUserNew(listener: Business.ResultListener<Boolean>?)

    /**
     * The only lifecycle method in this contract; it takes no input and returns nothing.
     */
    fun onDestroy()

    /**
     *在线客服
     */
    fun getOnlineCustomerUrl(tenantCode: String?): String?

    fun requestOnlineCustomerRedPoint(tenantCode: String?, listener: Business.ResultListener<Int>?)

    /**
     * The URL getter above returns a nullable String synchronously, while this switch state comes
     * back through the listener as an OnlineCustomerBean.
     */
    fun requestOnlineCustomerSwitch(listener: Business.ResultListener<OnlineCustomerBean>?)
}
