package com.braderix.rnp2pplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

/**
 * 推流视频播放
 */
class YRRNP2PPlayerPackage: ReactPackage {


    /**
     * Exposes no native modules; this package only registers the player view.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<*> {
        return emptyList<Any>()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<*> {
        // A new manager instance is built each time the package is asked for view managers.
        return listOf(YRRNP2PPlayerViewManager())
    }
}
