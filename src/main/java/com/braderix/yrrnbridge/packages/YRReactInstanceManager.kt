/*
 * Creates and tears down React Native instance managers. getReactInstanceManager builds a new
 * manager from a bundle file path, a JS entry module path and the package list from getPackages,
 * and starts it in the RESUMED lifecycle state. The shared instanceMap links a bundle key to a
 * manager. destroyReactInstanceManager and destroyAll read that map and remove entries from it,
 * first telling each manager its host activity is going away and then releasing the manager.
 */
package com.braderix.yrrnbridge.packages

import android.app.Activity
import android.app.Application

import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage

/**
 * 描述　: RN实例管理类
 */
object YRReactInstanceManager {

    // 存放RN实例的Map
    private val instanceMap = LinkedHashMap<String, com.facebook.react.ReactInstanceManager>()

    /**
     * A new list is built on every call, so each manager built by getReactInstanceManager gets its
     * own newly constructed package objects.
     */
    private fun getPackages(): List<ReactPackage> {
        val packages = arrayListOf<ReactPackage>()
        // The core package goes first, then the bridge's own package, then the view and module
        // packages; the builder receives all of them together through addPackages.
        packages.add(MainReactPackage(null))//RN 的Package

        packages.add(YRCustomRnPackage())//自定义的Package

        packages.add(com.mivizo.asyncstorage.AsyncStoragePackage())
        packages.add(org.mivizo.maskedview.RNCMaskedViewPackage())
        packages.add(com.mivizo.ReactNativeLocalization.ReactNativeLocalizationPackage())
        packages.add(com.mivizo.rnlocalize.RNLocalizePackage())
        packages.add(com.mivizo.rnscreens.RNScreensPackage())
        packages.add(com.mivizo.safeareacontext.SafeAreaContextPackage())
        packages.add(com.apeman.gesturehandler.react.RNGestureHandlerPackage())
        packages.add(com.reactnativecommunity.netinfo.NetInfoPackage())
        packages.add(com.mivizo.vectoricons.VectorIconsPackage())
        packages.add(com.apeman.webview.RNCWebViewPackage())
        packages.add(com.bolan9999.SpringScrollViewPackage())
        packages.add(com.braderix.yrxloading.react.DialogViewPackage())
        packages.add(com.henninghall.date_picker.DatePickerPackage())
        packages.add(com.braderix.svg.SvgPackage())
        packages.add(com.mivizo.clipboard.ClipboardPackage())
        packages.add(com.braderix.rnimage.react.FastImageViewPackage())
        packages.add(com.brentvatne.react.ReactVideoPackage())
        packages.add(com.mivizo.system.setting.SystemSettingPackage())
        packages.add(com.mivizo.android.react.lottie.LottiePackage())
        packages.add(com.mivizo.yrrntcpsocket.TcpSocketPackage())
        packages.add(com.braderix.cropiwa.react.ReactCropPackage())
        packages.add(com.braderix.rnwebrtcplayer.YRRNWebRTCPlayerPackage())
        packages.add(com.mivizo.ivpusic.imagepicker.PickerPackage())
        packages.add(com.mivizo.rnfs.RNFSPackage())
        packages.add(com.braderix.rnp2pplayer.YRRNP2PPlayerPackage())
        packages.add(com.braderix.viewpager.RNCViewPagerPackage())
        packages.add(com.braderix.yrqrcode.react.ReactQRScanPackage())
        packages.add(com.braderix.reactlibrary.RNQrGeneratorPackage())
        packages.add(com.airbnb.android.react.maps.MapsPackage())
        packages.add(com.braderix.yrrngeolocationservice.react.RNFusedLocationPackage())
        packages.add(com.braderix.rnanimated.react.ReanimatedPackage())
        packages.add(com.braderix.rnlineargradient.react.LinearGradientPackage())
        packages.add(com.braderix.rnblur.BlurViewPackage())
        return packages

    }

    /**
     * 删除所有的RN实例
     */
    fun destroyAll(activity: Activity) {
        // The keys are copied into a list first because destroyReactInstanceManager removes
        // entries from instanceMap, and removing entries while iterating the live key set would
        // throw ConcurrentModificationException.
        instanceMap.keys.toList().forEach {
            destroyReactInstanceManager(it, activity)
        }
    }

    /**
     * 删除RN实例
     * @param [bundleKey] bundle对应的key
     */
    fun destroyReactInstanceManager(bundleKey: String, activity: Activity) {
        // A key with no entry is ignored, so an unknown key or a second call for the same key does
        // nothing.
        val instanceManager = instanceMap[bundleKey]
        instanceManager?.let {
            // The host is told it is being destroyed before the manager is destroyed. The entry is
            // removed only after both calls return, so an exception from either call leaves the
            // key in the map.
            it.onHostDestroy(activity)
            it.destroy()
            instanceMap.remove(bundleKey)
        }
    }


    /**
     * 返回RN实例
     * @param [application]
     * @param [activity]
     * @param [savePath] bundle路径
     * @param [modulePath] JS入口Module路径
     * @param [useDeveloperSupport] 是否使用开发者支持
     */
    fun getReactInstanceManager(
        application: Application?, activity: Activity?, savePath: String,
        modulePath: String, useDeveloperSupport: Boolean = false
    ): com.facebook.react.ReactInstanceManager {
        // Each call builds a separate manager and neither reads nor writes instanceMap. The
        // application and activity are passed through as given, including null.
        return com.facebook.react.ReactInstanceManager.builder()
            .setApplication(application)
            .setCurrentActivity(activity)
            .setJSBundleFile(savePath)
            .setJSMainModulePath(modulePath)
            .addPackages(getPackages())
            .setUseDeveloperSupport(useDeveloperSupport)
            .setInitialLifecycleState(com.facebook.react.common.LifecycleState.RESUMED)
            .build()

    }

}
