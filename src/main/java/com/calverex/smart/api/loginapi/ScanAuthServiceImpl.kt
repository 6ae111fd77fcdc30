/*
 * Sends the scanned sign-in code to the cloud as a session-bound request. It reports the result
 * once, to the callback saved for that request.
 */
package com.calverex.smart.api.loginapi

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.callback.ShowScanLoginCallback
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The scan sign-in: the signed-in account authorises, on the cloud, the screen whose sign-in code (bundle "token")
 * was scanned; the static callback is told the outcome (0 signed in, 1 refused with the cloud's message).
 */
@ThingService("com.calverex.smart.api.loginapi.ScanAuthService")
class ScanAuthServiceImpl : ScanAuthService() {

    override fun openScanAuthLogin(activity: Activity, bundle: Bundle?, showScanLoginCallback: ShowScanLoginCallback?) {
        // The callback sits in the companion, shared by every instance. It must be stored before
        // the request starts, and a later call replaces it.
        setStaticCallback(showScanLoginCallback)
        val params = ApiParams("thing.m.user.scan.login.authorize", "1.0")
        params.setSessionRequire(true)
        // A null bundle or a missing "token" posts null as the code.
        params.putPostData("token", bundle?.getString("token"))
        Business().asyncRequestBoolean(params, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse, result: Boolean?, apiName: String) = done(0, null)
            // When the response has no message, its error code is passed as the text instead.
            override fun onFailure(bizResponse: BusinessResponse, result: Boolean?, apiName: String) =
                done(1, bizResponse.errorMsg ?: bizResponse.errorCode)
        })
    }

    private fun done(code: Int, msg: String?) {
        val callback = getStaticCallback()
        // Cleared before the call, so each stored callback runs at most once and is not kept
        // afterwards.
        setStaticCallback(null)
        callback?.onResult(code, msg)
    }

    override fun getStaticCallback(): ShowScanLoginCallback? = staticCallback

    override fun setStaticCallback(callback: ShowScanLoginCallback?) {
        staticCallback = callback
    }

    private companion object {
        var staticCallback: ShowScanLoginCallback? = null
    }
}
