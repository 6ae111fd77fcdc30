/*
 * Builds the cached device list from every device YRDeviceInfoManager holds, ignoring the account,
 * and emits it as a single-item Observable.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import rx.Observable

/**
 * 读取缓存设备列表的 Observable Provider。
 */
internal object CacheDeviceListProvider : (String) -> Observable<List<Map<String, Any?>>> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") account: String): Observable<List<Map<String, Any?>>> {
        val deviceInfoList = YRDeviceInfoManager.getAllDevices()
        // Just takes the value that was already built, so the lookup happens when invoke is
        // called, not when the Observable is subscribed.
        return Observable.just(YRXHomeHelper.buildDeviceItems(deviceInfoList))
    }
}
