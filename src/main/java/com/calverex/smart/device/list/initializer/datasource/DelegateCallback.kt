/*
 * Adapts a home-detail callback to the device list callback: errors pass through unchanged, and a
 * loaded HomeBean is wrapped in a CacheDataSource before it is delivered.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.home.sdk.bean.HomeBean

internal class DelegateCallback(private val callback: IDeviceRequestCallback?) :
    IThingHomeResultCallbackEx() {
    override fun onError(errorCode: String?, error: String?) {
        logDevList("DelegateCallback => error:$errorCode, message:$error")
        callback?.onError(errorCode, error)
    }

    /**
     * A null bean still yields a CacheDataSource, whose hasCache then returns false.
     */
    override fun onSuccess(bean: HomeBean?, isLoadFromLocalCache: Boolean) {
        logDevList("DelegateCallback => request success, cache:$isLoadFromLocalCache")
        callback?.onSuccess(CacheDataSource(bean), isLoadFromLocalCache)
    }
}
