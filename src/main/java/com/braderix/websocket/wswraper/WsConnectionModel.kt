package com.braderix.websocket.wswraper

import android.content.Context

/**
 * Ws连接用模型
 */
data class WsConnectionModel(
    val context: Context,
    var identifier: String = "",
    var url: String = "",
    var headers: Map<String, Any?>? = null,
    var connectTimeout: Long = 10 * 1000,
    var pingInterval: Long = 5 * 1000,
    var retryCount: Int = 2, // 连接失败重连次数
    var retryInterval: Int = 2000 // 连接失败重连间隔时间
)
