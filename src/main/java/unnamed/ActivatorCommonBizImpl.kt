/*
 * Serves as the single implementation of the common device-activation interface. Each method
 * delegates to one of three holders: a CategoryDataManager for category and gateway-type data, the
 * gatewayService ActivatorBusiness for most network requests, or the activator instance from
 * ThingActivatorDeviceCoreKit. Calls to the core kit have their callbacks adapted into the
 * caller's IResultResponse. The object keeps no state of its own beyond these three fields, which
 * are shared by every caller in the process. The getCache* and getMemoryCache* pairs map to
 * different manager methods (load/get versus peek/getCached).
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * 通用设备激活内部接口实现类，对内提供配网通用接口的实现细节。
 */
object ActivatorCommonBizImpl :
    IThingActivatirCommonBiz {

    /**
     * Stores the whole gateway configure list in the shared cache; the nullable getter below
     * returns it.
     */
    override fun setCacheGatewayConfigureInfoData(data: List<CategoryLevelThirdBean>) {
        cache.saveGatewayConfigureInfo(data)
    }

    override fun getCacheGatewayConfigureInfoData(): List<CategoryLevelThirdBean>? {
        return cache.getGatewayConfigureInfo()
    }

    /**
     * The response arrives on the caller's listener as an untyped ArrayList, so the caller
     * interprets the elements itself.
     */
    override fun requestGatewayConfigureInfoData(callback: Business.ResultListener<ArrayList<*>>) {
        gatewayService.requestGatewayConfigInfoList(callback)
    }

    @JvmField
    val cache: CategoryDataManager = CategoryDataManager()

    @JvmField
    val gatewayService: ActivatorBusiness = ActivatorBusiness()

    /**
     * A separate ActivatorBusiness instance that only getDeviceSuccessMoreInfo uses; every other
     * request goes through gatewayService.
     */
    @JvmField
    val deviceService: ActivatorBusiness = ActivatorBusiness()

    override fun setCacheWifiGatewayData(bean: CategoryLevelThirdBean) {
        cache.saveWifiGatewayType(bean)
    }

    override fun getCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return cache.loadWifiGatewayType()
    }

    /**
     * Uses the manager's peek method rather than loadWifiGatewayType, the method the non-memory
     * getter above calls.
     */
    override fun getMemoryCacheWifiGatewayData(): CategoryLevelThirdBean? {
        return cache.peekWifiGatewayType()
    }

    override fun setCacheCableGatewayData(bean: CategoryLevelThirdBean) {
        cache.saveCableGatewayType(bean)
    }

    override fun getCacheCableGatewayData(): CategoryLevelThirdBean? {
        return cache.loadCableGatewayType()
    }

    override fun getMemoryCacheCableGatewayData(): CategoryLevelThirdBean? {
        return cache.peekCableGatewayType()
    }

    /**
     * The first-level list is returned untyped (List<*>), so callers cast the elements themselves.
     */
    override fun getCacheFirstData(): List<*>? {
        return cache.getLevel1Categories()
    }

    /**
     * Second-level lists are keyed by both levelCode and type, so the same levelCode with a
     * different type is looked up separately.
     */
    override fun getCacheSecondData(
        levelCode: String,
        type: Int
    ): List<*>? {
        return cache.getLevel2Categories(levelCode, type)
    }

    override fun getCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return cache.getLevel3Category(bizType, bizValue)
    }

    override fun getMemoryCacheFirstData(): List<*>? {
        return cache.peekLevel1List()
    }

    override fun getMemoryCacheSecondData(
        levelCode: String,
        type: Int
    ): List<*>? {
        return cache.getCachedLevel2Categories(levelCode, type)
    }

    override fun getMemoryCacheThirdDetailData(
        bizType: Int,
        bizValue: String
    ): CategoryLevelThirdBean? {
        return cache.getCachedLevel3Category(bizType, bizValue)
    }

    /**
     * Clears the shared manager, so any later getMemoryCache* call sees only data cached after
     * this point.
     */
    override fun cleanMemoryCache() {
        cache.clearCache()
    }

    /**
     * Uses fetchCategoriesWithFallback, while getDeafultDeviceListData below uses fetchCategories;
     * both report through an IResultResponse.
     */
    override fun getDeviceLevelFirstData(callback: IResultResponse<Any?>) {
        cache.fetchCategoriesWithFallback(callback)
    }

    override fun getManualBindMiniProgramPath(listener: Business.ResultListener<String>) {
        gatewayService.requestSubDeviceManualBindPath(listener)
    }

    override fun getGuideInfoByGwId(
        gwId: String,
        callback: Business.ResultListener<CategoryLevelThirdBean>
    ) {
        gatewayService.requestThirdDetailByGwId(gwId, callback)
    }

    override fun getGuideInfoByPid(
        pid: String,
        callback: Business.ResultListener<*>
    ) {
        gatewayService.requestGuideTipByPid(pid, callback)
    }

    override fun getMiniProgramPathByPid(
        productId: String,
        callback: Business.ResultListener<String>
    ) {
        gatewayService.requestLinkModeMiniProgram(productId, callback)
    }

    override fun autoBindSubDevice2Gateway(
        gwId: String,
        subDeviceIds: List<*>,
        listener: Business.ResultListener<Boolean>?
    ) {
        gatewayService.autoBindGateway(gwId, subDeviceIds, listener)
    }

    override fun getGuideInfo(
        type: Int,
        callback: Business.ResultListener<CategoryLevelThirdBean>
    ) {
        gatewayService.requestGuideTip(type, callback)
    }

    override fun requestCategoryLevelThirdBean(
        gwId: String?,
        pId: String?,
        callback: Business.ResultListener<CategoryLevelThirdBean>
    ) {
        gatewayService.queryThirdDetail(gwId, pId, callback)
    }

    override fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<Any?>
    ) {
        cache.fetchLevel2Categories(levelCode, type, callback)
    }

    override fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<Any?>
    ) {
        cache.fetchLevel3Category(bizType, bizValue, callback)
    }

    override fun getDeafultDeviceListData(callback: IResultResponse<Any?>) {
        cache.fetchCategories(callback)
    }

    override fun getGatewayProperty(
        gatewayIds: List<*>,
        listener: Business.ResultListener<ArrayList<GatewayPropertyBean>>
    ) {
        gatewayService.queryGatewayProperty(gatewayIds, listener)
    }

    override fun getCommonServiceUrl(listener: Business.ResultListener<String>) {
        gatewayService.requestCommonServiceUrl(listener)
    }

    override fun getProductInfo(
        productId: String?,
        uuid: String?,
        mac: String?,
        listener: IThingDataCallback<ConfigProductInfoBean>
    ) {
        // All three identifiers are nullable and are passed through unchanged; the callback is
        // handed straight to the business layer without adaptation.
        gatewayService.getActivatorDeviceInfo2(
            productId,
            uuid,
            mac,
            listener
        )
    }

    override fun queryGatewayOfSubDevice(
        subMac: String,
        listener: Business.ResultListener<*>
    ) {
        gatewayService.queryGateway(subMac, listener)
    }

    override fun getSecurityConfig(callBack: IResultResponse<Any?>) {
        // Adapts the core kit's IThingDataCallback<String> into IResultResponse, passing the raw
        // String result and the error code and message unchanged.
        ThingActivatorDeviceCoreKit.getActivatorInstance()
            .getDeviceSecurityConfigs(object : IThingDataCallback<String> {
                override fun onSuccess(result: String) {
                    callBack.onSuccess(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callBack.onError(errorCode, errorMessage)
                }
            })
    }

    override fun getTokenByRelation(spaceId: Long, callBack: IResultResponse<Any?>) {
        ThingActivatorDeviceCoreKit.getActivatorInstance()
            .getActivatorToken(spaceId, object : IThingActivatorGetToken {
                override fun onSuccess(token: String?) {
                    // A null token is not reported, so in that case callBack receives neither
                    // onSuccess nor onError.
                    token?.let { callBack.onSuccess(it) }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    callBack.onError(errorCode, errorMsg)
                }
            })
    }

    override fun getTokenByRelation(
        spaceId: Long,
        pid: String,
        callBack: IResultResponse<Any?>
    ) {
        // Same adaptation as the overload above, but the token request is also scoped by the
        // product id.
        ThingActivatorDeviceCoreKit.getActivatorInstance()
            .getActivatorToken(spaceId, pid, object : IThingActivatorGetToken {
                override fun onSuccess(token: String?) {
                    token?.let { callBack.onSuccess(it) }
                }

                override fun onFailure(errorCode: String?, errorMessage: String?) {
                    callBack.onError(errorCode, errorMessage)
                }
            })
    }

    override fun checkPidRelation(
        originProductId: String, replaceProductId: String, listener: IResultResponse<Any?>
    ) {
        // The Boolean returned by the core kit is passed to listener as is, and errors are
        // forwarded with their code and message.
        ThingActivatorDeviceCoreKit.getActivatorInstance().checkPidRelation(
            originProductId,
            replaceProductId,
            object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    listener.onSuccess(result)
                }

                override fun onError(code: String?, error: String?) {
                    listener.onError(code, error)
                }

            }
        )
    }

    override fun parseQrCode(
        info: String,
        listener: Business.ResultListener<*>
    ) {
        gatewayService.parseQrCode(info, listener)
    }

    override fun getDeviceSuccessMoreInfo(
        productId: String,
        moreConfigFlag: Boolean,
        listener: Business.ResultListener<List<*>>
    ) {
        deviceService.requestSuccessDeviceMoreInfo(productId, moreConfigFlag, listener)
    }
}
