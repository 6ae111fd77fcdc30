/*
 * Forwards each Int result or error unchanged to the wrapped callback; if that callback is null,
 * both outcomes are dropped.
 */
package com.calverex.smart.panel.usecase.panelmore.manager

import com.calverex.smart.home.sdk.callback.IThingResultCallback

class CheckShareSupportCallback(private val callback: IThingResultCallback<Int>?) : IThingResultCallback<Int> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        callback?.onError(errorCode, errorMessage)
    }

    override fun onSuccess(result: Int?) {
        callback?.onSuccess(result)
    }
}
