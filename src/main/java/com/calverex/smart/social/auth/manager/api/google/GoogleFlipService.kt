package com.calverex.smart.social.auth.manager.api.google

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/** The Google Home link module's service: answers the page that links the home, or an error. */
abstract class GoogleFlipService : MicroService() {
    abstract fun isSupportBindGoogleFlip(callback: IThingResultCallback<String>)
}
