/*
 * Registers the P2P player with React Native with no native modules and one view manager, so all
 * control runs through that view's commands and events.
 */
package com.braderix.rnp2pplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * 推流视频播放
 */
class YRRNP2PPlayerPackage: ReactPackage {


    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(YRRNP2PPlayerViewManager())
    }
}
