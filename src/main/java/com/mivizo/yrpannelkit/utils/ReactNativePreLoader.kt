/*
 * Builds React Native root views for a host activity, caches them by module name and JS path, and
 * forwards the activity's lifecycle, back and result events to the current ReactInstanceManager.
 * getOrCreateRootView checks the cache first and falls back to createRootView. Each createRootView
 * call replaces the stored manager and root view. The lifecycle forwarders do nothing until a view
 * has been created, because reactInstanceManager stays null until then. onHostDestroy tears down
 * only the most recently created root view.
 */
package com.mivizo.yrpannelkit.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.tencent.mmkv.MMKV
import com.braderix.yrrnbridge.packages.YRReactInstanceManager
import java.util.WeakHashMap

class ReactNativePreLoader(private val activity: Activity) {
    private var reactInstanceManager: ReactInstanceManager? = null
    private var rootView: ReactRootView? = null
    /**
     * Keyed by componentName + "_" + path. As a WeakHashMap it holds its keys weakly, so the
     * garbage collector may remove entries.
     */
    private val rootViewCache: WeakHashMap<String, ReactRootView> = WeakHashMap()
    private val storage = MMKV.defaultMMKV()

    fun cacheRootView(rootView: ReactRootView, componentName: String, path: String) {
        val key: String = componentName + "_" + path
        rootViewCache[key] = rootView
    }


    /**
     * 创建Root View
     * @param componentName 模块包名
     * @param jsPath 加载路径
     * @param initParams 初始化参数
     */
    fun createRootView(
        componentName: String,
        jsPath: String,
        activity: Activity,
        initParams: String?
    ): ReactRootView? {


        // This overwrites any previous manager, so lifecycle calls made afterwards go to the
        // manager for this jsPath and the "index.android" bundle.
        reactInstanceManager = YRReactInstanceManager.getReactInstanceManager(
            application,
            this.activity, jsPath, "index.android"
        )

        this.rootView = ReactRootView(application)

        val bundle = Bundle()
        // When initParams is null or empty the bundle stays empty. Otherwise the string reaches
        // the JS app as the "data" initial property.
        if (!initParams.isNullOrEmpty()) {
            bundle.putString("data", initParams)
        }

        this.rootView?.startReactApplication(
            reactInstanceManager,
            componentName,
            bundle
        )

        return this.rootView
    }

    fun getOrCreateRootView(
        activity: Activity,
        moduleName: String,
        jsPath: String,
        initParams: String?
    ): ReactRootView? {
        // Key is the module name and the JS path joined by "_", e.g. "home_main" for module
        // "home" and path "main", matching the key used by cacheRootView.
        val cacheKey = moduleName + "_" + jsPath
        var rootView = rootViewCache[cacheKey]
        // On a cache miss the view is built with the constructor's activity and then cached. On a
        // hit, initParams is ignored, so the cached view keeps the params it was created with.
        if (rootView == null) {

            rootView = createRootView(
                moduleName,
                jsPath,
                this.activity,
                initParams,
            )

            if (rootView != null) {
                cacheRootView(rootView, moduleName, jsPath)
            }
        }
        return rootView
    }



    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (null != reactInstanceManager) reactInstanceManager?.onActivityResult(activity, requestCode, resultCode, data)
    }

    fun onBackPressed(): Boolean {
        // Returns true whenever a manager exists, which means the press was handed to React
        // Native. False tells the caller to handle the press itself.
        if (null != reactInstanceManager) {
            reactInstanceManager?.onBackPressed()
            return true
        }
        return false
    }


    fun onHostDestroy() {
        YRLog.log("ddddd", "----->>onHostDestroy11111")
        // The manager is notified first, then the latest root view is unmounted and released.
        // Views held only in rootViewCache are not unmounted here.
        if (null != reactInstanceManager) {
            YRLog.log("ddddd", "----->>onHostDestroy22222")
            reactInstanceManager?.onHostDestroy(activity)
        }
        if (null != rootView) {
            YRLog.log("ddddd", "----->>onHostDestroy33333")
            rootView?.unmountReactApplication()
            rootView?.invalidate()
            rootView = null
        }

    }

    fun onHostPause() {
        if (null != reactInstanceManager) reactInstanceManager?.onHostPause(activity)
    }

    fun onHostResume() {
        // The activity is passed as the back-button handler only if it implements
        // DefaultHardwareBackBtnHandler; otherwise null is passed.
        if (null != reactInstanceManager) reactInstanceManager?.onHostResume(activity, (activity as? DefaultHardwareBackBtnHandler))
    }
}
