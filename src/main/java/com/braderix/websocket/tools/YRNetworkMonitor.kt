/*
 * Holds one NetworkChangedReceiver for the process and registers it for CONNECTIVITY_ACTION.
 * register first unregisters, creates the receiver on first use, then registers it again.
 * unregister clears the receiver's listeners before detaching it. Because of this, addListener
 * must be called after register: earlier listeners are lost, either because no receiver exists yet
 * or because register clears them.
 */
package com.braderix.websocket.tools

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.mivizo.logger.YRLog
import com.braderix.websocket.controller.YRWebSocketManager

object YRNetworkMonitor {

    /**
     * 网络状态广播器
     */
    private var receiver: NetworkChangedReceiver? = null

    /**
     * 当前类名 Tag 
     */
    private val TAG = YRWebSocketManager.buildLogTag(this::class.java.simpleName)

    /**
     * 添加网络状态监听器
     */
    fun addListener(listener: NetworkChangedListener) {
        // Does nothing while no receiver has been created.
        receiver?.addListener(listener)
    }

    /**
     * 注册网络状态广播
     */
    fun register(context: Context?) {
        if (context == null) {
            YRLog.log(TAG, "context 不能为空")
            return
        }
        if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            // Unregistering first stops the same receiver from being registered twice, and it also
            // empties its listener list.
            unregister(context)
            try {
                // The receiver is reused across registrations; unregister above has cleared its
                // listeners.
                if (receiver == null) {
                    receiver = NetworkChangedReceiver()
                }
                val intentFilter = IntentFilter()
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                context.registerReceiver(receiver, intentFilter)
            }catch (e: Exception) {
                YRLog.log(TAG, "网络监听广播注册失败：")
            }
        }else {
            YRLog.info(TAG, "未获取到网络状态权限，广播监听器无法注册")
        }
    }

    /**
     * 取消注册网络状态广播
     */
    fun unregister(context: Context?) {
        if (context == null) {
            YRLog.log(TAG, "context 不能为空")
            return
        }
        // The receiver stays non-null after this, so a later register reuses the same instance.
        receiver?.let {
            // Errors such as unregistering a receiver that is not registered are ignored silently.
            try {
                it.clearListeners()
                context.unregisterReceiver(it)
            }catch (e: Exception) {
            }
        }
    }
}
