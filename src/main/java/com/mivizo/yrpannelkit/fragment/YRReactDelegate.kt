package com.mivizo.yrpannelkit.fragment

import android.app.Activity
import android.content.Intent
import com.facebook.react.ReactRootView
import com.mivizo.yrpannelkit.utils.ReactNativePreLoader

/**
 * One screen's React Native panel: makes the root view of a panel's bundle (through
 * ReactNativePreLoader and YRReactInstanceManager's packages) and passes the screen's lifecycle on.
 */
class YRReactDelegate(private val activity: Activity) {
    private val preLoader = ReactNativePreLoader(activity)
    private var rootView: ReactRootView? = null

    /** Starts [moduleName] of the bundle at [jsPath] with [initParams] (JSON) as its "data". */
    fun loadReactModule(moduleName: String?, jsPath: String?, initParams: String?) {
        if (moduleName.isNullOrEmpty() || jsPath.isNullOrEmpty()) return
        rootView = preLoader.getOrCreateRootView(activity, moduleName, jsPath, initParams)
    }

    fun getReactRootView(): ReactRootView? = rootView

    fun onVisible() = preLoader.onHostResume()

    fun onResume() = preLoader.onHostResume()

    fun onPause() = preLoader.onHostPause()

    fun onDestroy() = preLoader.onHostDestroy()

    /** True when React Native took the back press. */
    fun onBackPressed(): Boolean = preLoader.onBackPressed()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = preLoader.onActivityResult(requestCode, resultCode, data)
}
