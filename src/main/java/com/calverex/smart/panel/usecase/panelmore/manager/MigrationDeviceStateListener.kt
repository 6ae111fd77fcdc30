/*
 * Adapts a network Business.ResultListener to an IThingResultCallback, which receives the result
 * map on success or the response's error code and message on failure.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback

class MigrationDeviceStateListener(private val callback: IThingResultCallback<Map<String, Any>>?) : Business.ResultListener<Map<String, Any>> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Map<String, Any>?, apiName: String?) {
        // A null response gives null code and message, and any result map sent with the failure is
        // discarded.
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Map<String, Any>?, apiName: String?) {
        callback?.onSuccess(bizResult)
    }
}
