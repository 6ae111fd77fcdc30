/*
 * Registers the FastImageView manager with React Native and adds no native modules.
 */
package com.braderix.rnimage.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Hands React Native the image view that shows (decrypted) pictures: FastImageView. */
class FastImageViewPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    /**
     * Each call builds a new manager; the loader it registers stays once per process.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(FastImageViewManager())
}
