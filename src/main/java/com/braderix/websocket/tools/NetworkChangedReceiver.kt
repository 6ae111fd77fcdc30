/*
 * Receives connectivity-change broadcasts and forwards each result to the registered
 * NetworkChangedListener callbacks. onReceive acts only when ACCESS_NETWORK_STATE is granted. It
 * reads the active network, logs WiFi or mobile, and calls notifyListeners with true and the
 * network type. If the active network is not connected, it passes false and -1 instead. Listeners
 * sit in a plain mutable list: addListener skips duplicates and clearListeners drops them all at
 * once.
 */
package com.braderix.websocket.tools

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.mivizo.logger.YRLog
import com.braderix.websocket.controller.YRWebSocketManager

/**
 * 网络变化监听器
 */
class NetworkChangedReceiver: BroadcastReceiver() {

    /**
     * log tag
     */
    private val logTag = YRWebSocketManager.buildLogTag(this::class.java.simpleName)

    /**
     * 网络状态更新回调（关注者）
     */
    private val listeners = mutableListOf<NetworkChangedListener>()

    /**
     * 添加网络状态更新回调监听
     */
    fun addListener(listener: NetworkChangedListener) {
        // Duplicates are found with equals, so a listener added twice is still called once per
        // change.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * 移除网络状态更新回调监听
     */
    fun clearListeners() {
        if (listeners.isEmpty()) return
        listeners.clear()
    }

    /**
     * 通知所有监听者更新网络状态
     * @param isConnected 当前网络连接状态
     * @param networkType 当前可用的网络类型
     */
    fun notifyListeners(isConnected: Boolean, networkType: Int) {
        // Listeners are called in the order they were added, on the thread that runs onReceive.
        listeners.forEach {
            it.onConnectionChanged(isConnected = isConnected, networkType = networkType)
        }
    }

    /**
     * 收到网络发送变化回调
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Any other intent action is ignored without notifying anyone.
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val connectivityManager = when(manager) {
                is ConnectivityManager -> manager
                else -> null
            }

            try {
                if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                    // With no active network at all, this returns early, so listeners get no
                    // disconnected callback in that case.
                    val networkInfo = connectivityManager?.activeNetworkInfo ?: return
                    if (networkInfo.isConnected) {
                        // Network types other than WiFi and mobile log nothing here but are still
                        // passed on to listeners.
                        when (networkInfo.type) {
                            ConnectivityManager.TYPE_WIFI -> {
                                YRLog.log(logTag, "网络连接发生变化，当前WiFi连接可用，正在尝试重连。")
                            }
                            ConnectivityManager.TYPE_MOBILE -> {
                                YRLog.log(logTag, "网络连接发生变化，当前移动连接可用，正在尝试重连。")
                            }
                        }
                        notifyListeners(isConnected = true, networkType = networkInfo.type)
                    } else {
                        YRLog.log(logTag, "当前没有可用网络")
                        // -1 stands in for the type when nothing is connected.
                        notifyListeners(isConnected = false, networkType = -1)
                    }
                }
            } catch (e: Exception) {
                // The exception is logged and dropped, so listeners hear nothing for this
                // broadcast.
                YRLog.log(logTag, "网络状态获取错误")
            }
        }
    }
}
