/*
 * Pushes a named event and its parameter map from native code to JavaScript through React Native's
 * device event emitter, where JS listeners subscribe by event name.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

object EventUtil {
    fun sendEvent(
        reactContext: ReactContext,
        eventName: String,
        params: WritableMap
    ) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

}
