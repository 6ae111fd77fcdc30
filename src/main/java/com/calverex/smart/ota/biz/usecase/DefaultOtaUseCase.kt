/*
 * Serves firmware update queries for a home and hands out OTA helpers for devices. It reports
 * whether a home has devices with newer firmware and fetches the list of those devices through a
 * request object reused while the home id stays the same. It also supplies a local connection
 * cache and a new logic plugin for each device. onDestroy tears down the shared device OTA manager
 * and the current list request.
 */
package com.calverex.smart.ota.biz.usecase

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.ota.IDeviceOTAManager
import com.calverex.smart.device.ota.bean.UpgradeDevListBean
import com.calverex.smart.ota.biz.cache.DefaultLocalConnectionCache
import com.calverex.smart.ota.biz.logic.DefaultOtaLogicPlugin
import com.calverex.smart.ota.biz.request.DevListOtaRequest
import com.calverex.smart.panel.ota.api.ILocalConnectionOtaCache
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.sdk.api.IThingDataCallback

class DefaultOtaUseCase : IOtaUseCase {

    /**
     * List request and the gid it was built for, compared on each getDevListWithNewVersion call.
     */
    private var mDevListRequest: DevListOtaRequest? = null
    private var mDevListGid: String? = null
    private var mLocalConnectionCache: ILocalConnectionOtaCache? = null
    /**
     * Taken once from the shared device business data manager when the use case is constructed.
     */
    private val otaManager: IDeviceOTAManager = DeviceBusinessDataManager.getInstance().deviceOTAManager

    /**
     * Maps the query result to a home status. If status is true and the list is non-empty, for
     * example holding 3 devices, the result is NEW_VERSION. If status is true and the list is null
     * or empty, the result is ALREADY_LATEST. A null bean or a false status gives NOT_READY. With
     * a null callback the query still runs, but its result is dropped.
     */
    override fun checkDevsNewVersionInHome(gid: String, callback: IThingDataCallback<HomeUpgradeStatus?>?) {
        L.i(TAG,"checkDevsNewVersionInHome, gid: $gid")
        otaManager.queryHasUpgradeInfoDeviceList(gid, object : Business.ResultListener<UpgradeDevListBean?> {
            override fun onFailure(bizResponse: BusinessResponse, bizResult: UpgradeDevListBean?, apiName: String?) {
                // The error code and message are passed through unchanged from the business
                // response.
                callback?.onError(bizResponse.errorCode, bizResponse.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse, bizResult: UpgradeDevListBean?, apiName: String?) {
                callback?.apply {
                    // Starting value, kept as the fallback when neither success branch matches.
                    var result: HomeUpgradeStatus = HomeUpgradeStatus.NOT_READY
                    val list = bizResult?.list
                    result = when {
                        bizResult != null && bizResult.isStatus && list != null && list.size > 0 -> {
                            L.i(TAG,"Has new firmware versions in home.")
                            HomeUpgradeStatus.NEW_VERSION
                        }
                        bizResult != null && bizResult.isStatus -> {
                            L.i(TAG,"Already latest version in home.")
                            HomeUpgradeStatus.ALREADY_LATEST
                        }
                        else -> result
                    }

                    if (result == HomeUpgradeStatus.NOT_READY) {
                        L.i(TAG,"Ota status is not ready yet this home.")
                    }
                    onSuccess(result)
                }
            }
        })
    }

    override fun getDevListWithNewVersion(gid: String, callback: IThingDataCallback<UpgradeDevListBean?>?) {
        // The request is created for the given gid, with 10 as its second argument; later
        // calls with the same gid reuse it, and a different gid gets a new request.
        if (mDevListRequest == null || mDevListGid != gid) {
            mDevListRequest = DevListOtaRequest(gid, 10)
            mDevListGid = gid
        }
        mDevListRequest?.request(object : IThingDataCallback<UpgradeDevListBean> {
            override fun onError(errorCode: String, errorMessage: String) {
                callback?.onError(errorCode, errorMessage)
            }

            // The result is forwarded as is. With a null callback it is discarded.
            override fun onSuccess(result: UpgradeDevListBean) {
                callback?.apply {
                    onSuccess(result)
                }
            }
        })
    }

    /**
     * When no cache has been set, each call returns a fresh DefaultLocalConnectionCache that is
     * not stored, so separate calls do not share it.
     */
    override fun getLocalDevFirmwareCache(): ILocalConnectionOtaCache {
        return mLocalConnectionCache ?: DefaultLocalConnectionCache()
    }

    /**
     * Passing null brings back the default, which creates a new cache on each call.
     */
    override fun setLocalConnectionFirmwareCache(cache: ILocalConnectionOtaCache?) {
        mLocalConnectionCache = cache
    }

    /**
     * A new plugin is built on every call. Nothing is cached per device here.
     */
    override fun obtainOtaLogicPlugin(devId: String): IOtaLogicPlugin {
        return DefaultOtaLogicPlugin(devId)
    }

    /**
     * The request object stays assigned after this, so a later call with the same gid would reuse
     * it.
     */
    override fun onDestroy() {
        otaManager.onDestroy()
        mDevListRequest?.onDestroy()
    }

    companion object {
        private const val TAG = "firmware_ota_DefaultOtaUseCase"
    }
}
