/*
 * Declares the pairing kit's common business calls. Requests pass their answers to a callback
 * rather than returning them: a Business.ResultListener, an IResultResponse<Any?>, or, for product
 * info, an IThingDataCallback. The cache calls pair setters with getters whose return values are
 * nullable. Each getMemoryCache getter sits beside a getCache getter with the same parameters.
 */
package com.calverex.smart.activator.core.kit.inter

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The pairing kit's common business (unnamed.ActivatorCommonBizImpl): the pairing categories from the cloud and
 * their kept copies, guides, gateways, tokens and product checks.
 */
interface IThingActivatirCommonBiz {
    /**
     * Takes a non-null list, but getCacheGatewayConfigureInfoData declares a nullable return, so
     * its callers must still handle null.
     */
    fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>)
    fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean>?
    fun requestGatewayConfigureInfoData(callback: Business.ResultListener<ArrayList<*>>)
    /**
     * Wi-Fi gateways and cable gateways are kept through separate setters, and each takes a single
     * CategoryLevelThirdBean rather than a list.
     */
    fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean)
    fun getCacheWifiGatewayData(): CategoryLevelThirdBean?
    fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean?
    fun setCacheCableGatewayData(bean: CategoryLevelThirdBean)
    fun getCacheCableGatewayData(): CategoryLevelThirdBean?
    fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean?
    fun getCacheFirstData(): List<*>?
    fun getCacheSecondData(levelCode: String, type: Int): List<*>?
    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?
    fun getMemoryCacheFirstData(): List<*>?
    fun getMemoryCacheSecondData(levelCode: String, type: Int): List<*>?
    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?
    fun cleanMemoryCache()

    /** The first level of the pairing categories (the kept one when the cloud cannot be reached). */
    fun getDeviceLevelFirstData(callback: IResultResponse<Any?>)
    fun getManualBindMiniProgramPath(listener: Business.ResultListener<String>)
    fun getGuideInfoByGwId(gwId: String, callback: Business.ResultListener<CategoryLevelThirdBean>)

    /** The pairing guide of a product (a ThingPidGuideInfoBean to the callback). */
    fun getGuideInfoByPid(pid: String, callback: Business.ResultListener<*>)
    fun getMiniProgramPathByPid(productId: String, callback: Business.ResultListener<String>)
    /**
     * The listener is nullable, so a caller may bind without waiting for the Boolean answer;
     * subDeviceIds is a List<*>, so no element type is fixed here.
     */
    fun autoBindSubDevice2Gateway(gwId: String, subDeviceIds: List<*>, listener: Business.ResultListener<Boolean>?)
    fun getGuideInfo(type: Int, callback: Business.ResultListener<CategoryLevelThirdBean>)
    fun requestCategoryLevelThirdBean(gwId: String?, pId: String?, callback: Business.ResultListener<CategoryLevelThirdBean>)
    fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse<Any?>)
    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse<Any?>)
    fun getDeafultDeviceListData(callback: IResultResponse<Any?>)
    fun getGatewayProperty(gatewayIds: List<*>, listener: Business.ResultListener<ArrayList<GatewayPropertyBean>>)
    fun getCommonServiceUrl(listener: Business.ResultListener<String>)
    /**
     * All three keys are nullable, so a caller can pass just the ones it has; the answer comes as
     * a ConfigProductInfoBean through IThingDataCallback, not through a Business listener.
     */
    fun getProductInfo(productId: String?, uuid: String?, mac: String?, listener: IThingDataCallback<ConfigProductInfoBean>)
    fun queryGatewayOfSubDevice(subMac: String, listener: Business.ResultListener<*>)
    fun getSecurityConfig(callBack: IResultResponse<Any?>)
    /**
     * Overloaded: this form takes only the space id, and the next one also takes a product id.
     * Both answer through IResultResponse<Any?>, so callers must check the type of the result
     * themselves.
     */
    fun getTokenByRelation(spaceId: Long, callBack: IResultResponse<Any?>)
    fun getTokenByRelation(spaceId: Long, pid: String, callBack: IResultResponse<Any?>)
    fun checkPidRelation(originProductId: String, replaceProductId: String, listener: IResultResponse<Any?>)
    fun parseQrCode(info: String, listener: Business.ResultListener<*>)
    fun getDeviceSuccessMoreInfo(productId: String, moreConfigFlag: Boolean, listener: Business.ResultListener<List<*>>)
}
