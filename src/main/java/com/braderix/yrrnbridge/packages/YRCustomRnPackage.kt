package com.braderix.yrrnbridge.packages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.braderix.yrrnbridge.YRRNBridgeManager

/**
 * The app's own React Native modules: the bridge onto the yrcx:// router (YRRNBridgeManager,
 * JavaScript's NativeModules.YRRNBridgeManager).
 */
class YRCustomRnPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(YRRNBridgeManager(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
