package com.calverex.smart.social.auth.manager.api.alexa

import android.app.Activity
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/** The Alexa account link: answers the page that links the home (the Alexa app's when it can flip to it), or an error. */
interface IThingAmazonLogin {
    fun supportAlexaFlip(activity: Activity, callback: IThingResultCallback<String>)
}
