/*
 * Lazily built singleton that supplies the ConnectivityManager and log tag WifiConnectCallback
 * reads; creation runs once, synchronized, on first access to instance.
 */
package com.braderix.appcore.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import com.dylanc.longan.application

@SuppressLint("MissingPermission")
class WifiTools {


    val tag: String = WifiTools::class.java.simpleName

    /**
     * 监听连接网络信息
     */
    internal val connectivityManager: ConnectivityManager =
        application.getSystemService( Context.CONNECTIVITY_SERVICE) as ConnectivityManager



    companion object {
        /**
         * JvmStatic exposes the instance getter to Java callers as a static method.
         */
        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { WifiTools() }
    }



}
