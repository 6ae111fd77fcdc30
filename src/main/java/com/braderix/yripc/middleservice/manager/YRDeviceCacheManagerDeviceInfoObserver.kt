/*
 * Receives the result of a network device-info lookup and gives the caller either a final map or a
 * failure. When useCache is set, an error, a reqFail map or an empty map falls back to
 * getDeviceInfoFromCache, with false passed in that flag's position. When useCache is not set,
 * only errors go to onFail. A successful map is delivered through onResult with a gw2Info entry
 * added.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import rx.Observer

class YRDeviceCacheManagerDeviceInfoObserver(
    private val useCache: Boolean,
    private val account: String,
    private val deviceId: String,
    private val onFail: (Boolean, String) -> Unit,
    private val onResult: (Map<String, Any?>) -> Unit
) : Observer<Map<String, Any?>> {

    override fun onCompleted() = Unit

    override fun onError(throwable: Throwable?) {
        XLogHelper.error(YRDeviceCacheManager.TAG, "-->> getDeviceInfoFromNet onError ${throwable?.message} ")
        if (useCache) {
            YRDeviceCacheManager.getDeviceInfoFromCache(account, deviceId, false, onFail, onResult)
        } else {
            onFail(false, "-->> getDeviceInfoFromNet onError ${throwable?.message} ")
        }
    }

    override fun onNext(resultMap: Map<String, Any?>) {
        XLogHelper.info(YRDeviceCacheManager.TAG, "-->> getDeviceInfoFromNet onNext $resultMap ")
        // Without the cache, a failed request reaches onResult as an empty map, not onFail.
        if (DataFormatUtil.parseParamAsBoolean(resultMap, "reqFail")) {
            if (useCache) {
                YRDeviceCacheManager.getDeviceInfoFromCache(account, deviceId, false, onFail, onResult)
            } else {
                onResult(mutableMapOf())
            }
            return
        }
        // An empty map with no cache fallback passes through and still gets a gw2Info entry.
        if (resultMap.isEmpty() && useCache) {
            YRDeviceCacheManager.getDeviceInfoFromCache(account, deviceId, false, onFail, onResult)
            return
        }
        // Copies the map into a new one, so gw2Info is added without changing the emitted map.
        val resultWithGw = mutableMapOf<String, Any?>()
        resultWithGw.putAll(resultMap)
        resultWithGw["gw2Info"] = YRXHomeHelper.build4gInfo(resultMap)
        onResult(resultWithGw)
    }
}
