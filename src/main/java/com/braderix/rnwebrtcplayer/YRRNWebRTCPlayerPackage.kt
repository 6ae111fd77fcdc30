package com.braderix.rnwebrtcplayer

import com.apeman.react.ReactPackage
import com.apeman.react.bridge.NativeModule
import com.apeman.react.bridge.ReactApplicationContext
import com.apeman.react.uimanager.ViewManager

/**
 * Exposes only the player view manager; there are no native modules.
 */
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
