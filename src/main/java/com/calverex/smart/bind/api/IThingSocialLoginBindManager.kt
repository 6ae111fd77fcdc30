package com.calverex.smart.bind.api

import android.app.Activity
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/** Links the home to a voice assistant's account (Alexa, Google); the callback hears whether it was linked. */
interface IThingSocialLoginBindManager {
    fun alexaBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>)

    fun googleBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>)
}
