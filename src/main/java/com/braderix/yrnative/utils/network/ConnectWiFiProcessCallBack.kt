package com.braderix.yrnative.utils.network

/**
 * 连接WiFi 过程交互
 * @onStart 开始连接
 * @onConnecting 正在连接
 * @onConnected 已连接
 * @onFailed 连接失败
 * */
interface ConnectWiFiProcessCallBack {
    fun onStart()
    fun onConnecting()
    fun onConnected()
    fun onFailed()
}
