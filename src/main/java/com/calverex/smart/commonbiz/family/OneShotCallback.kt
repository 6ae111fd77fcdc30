/*
 * Adapts a home-detail result callback to a list of observers: each successful load is passed,
 * with its bean and the local-cache flag, to every observer in list order.
 */
package com.calverex.smart.commonbiz.family

import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx
import com.calverex.smart.home.sdk.bean.HomeBean

private class OneShotCallback(private val callbacks: List<GetHomeDetailFirstResultObserver>) :
    IThingHomeResultCallbackEx() {

    override fun onSuccess(bean: HomeBean, isLoadFromLocalCache: Boolean) {
        callbacks.forEach { callback ->
            callback.onResult(bean, isLoadFromLocalCache)
        }
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
    }
}
