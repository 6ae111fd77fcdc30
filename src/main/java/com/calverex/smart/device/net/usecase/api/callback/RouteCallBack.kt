/*
 * Failure callback for routing, with the negative codes that DefaultNetSettingUsecase passes to
 * onFail.
 */
package com.calverex.smart.device.net.usecase.api.callback

interface RouteCallBack {
    fun onFail(code: Int, msg: String)

    companion object{
        @JvmStatic
        val ERROR_INVALID_URL= -1
        @JvmStatic
        val ERROR_NOT_SUPPORT= -2
    }
}
