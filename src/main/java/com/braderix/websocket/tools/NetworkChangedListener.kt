package com.braderix.websocket.tools

/**
 * 用于接收app网络变化监听通知的回调
 */
interface NetworkChangedListener {

    /**
     * 当前网络连接状态回调
     * @param isConnected 当前app连接是否可用
     * @param networkType 当前connectionManager 网络类型
     */
    fun onConnectionChanged(isConnected: Boolean, networkType: Int )
}
