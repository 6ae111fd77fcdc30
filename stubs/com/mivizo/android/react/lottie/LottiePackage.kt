// Stand-in for the native half of lottie-react-native, a React Native library (its JavaScript half lives in
// the panel bundles, which are not in the tree), served by no registry this build reaches. It
// hands React Native no modules and no views, so a panel that calls it gets React Native's own
// "module not found" answer.
package com.mivizo.android.react.lottie

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class LottiePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
