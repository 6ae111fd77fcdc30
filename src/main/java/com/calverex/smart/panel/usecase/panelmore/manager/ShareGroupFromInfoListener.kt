/*
 * Bridges a Business.ResultListener for a ShareInfoBean to an optional IThingResultCallback, so
 * the caller gets either the bean or the error code and message.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean

class ShareGroupFromInfoListener(private val callback: IThingResultCallback<ShareInfoBean?>?) : Business.ResultListener<ShareInfoBean> {

    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ShareInfoBean?, apiName: String?) {
        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ShareInfoBean?, apiName: String?) {
        // The bean is passed on as it is, so a null body reaches onSuccess as null, which the
        // callback's nullable type allows.
        callback?.onSuccess(bizResult)
    }
}
