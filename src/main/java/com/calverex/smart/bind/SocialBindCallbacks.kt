package com.calverex.smart.bind

import android.app.Activity
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.social.auth.manager.api.alexa.IThingAmazonLogin

/** The Alexa link's answer: its page is opened in the app's web page and the bind is told done; an error is passed on. */
internal class AlexaBindCallback(
    private val amazonLogin: IThingAmazonLogin,
    private val activity: Activity,
    private val callback: IThingResultCallback<Boolean>,
    private val manager: ThingSocialLoginBindManager
) : IThingResultCallback<String> {
    override fun onSuccess(result: String?) {
        manager.openUrlWithWebActivity(activity, result)
        callback.onSuccess(true)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }
}

/** The Google Home link's answer, as the Alexa one's. */
internal class GoogleBindCallback(
    private val activity: Activity,
    private val callback: IThingResultCallback<Boolean>,
    private val manager: ThingSocialLoginBindManager
) : IThingResultCallback<String> {
    override fun onSuccess(result: String?) {
        manager.openUrlWithWebActivity(activity, result)
        callback.onSuccess(true)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callback.onError(errorCode, errorMessage)
    }
}
