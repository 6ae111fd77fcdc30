/*
 * Registers with React Native one view manager for the player view and no native modules; a new
 * manager instance is built on each createViewManagers call.
 */
package com.braderix.rnwebrtcplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class YRRNWebRTCPlayerPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<*, *>> {
        return listOf(YRRNWebRTCPlayerViewManager())
    }
}
