/*
 * Keeps per-connection statistics in a three-level concurrent map: identifier, then connection id,
 * then named values such as timestamps, error text and network counters. A record exists only
 * after addConnection creates it, and putConnectionData ignores every write for a pair without a
 * record. The time and error updates take only an identifier and ask YRWebSocketManager for its
 * manager's current connection id, so they write nothing when no manager is registered or its id
 * has no record. Network changes are counted on every record at once.
 */
package com.braderix.websocket.controller

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.websocket.analytics.YRWebSocketAnalyticsHelper
import java.util.concurrent.ConcurrentHashMap

object YRWebSocketTracker {

    /**
     * The outer key is the identifier, the middle key the connection id, and the innermost map
     * holds the named values of one connection.
     */
    val connections = ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<String, Any>>>()
    private val TAG = this::class.java.simpleName

    /**
     * 添加一个 socket 连接记录（当 identifier 和 connectionId 均非空且未包含这一对数据时）
     */
    fun addConnection(identifierId: String, connectionId: String) {
        // Empty ids and existing pairs are ignored, so an existing record keeps its data and is
        // not reset.
        if (identifierId.isEmpty() || connectionId.isEmpty()) return
        if (hasConnection(identifierId, connectionId)) return

        val identifierConnections = connections[identifierId] ?: ConcurrentHashMap<String, ConcurrentHashMap<String, Any>>().also {
            connections[identifierId] = it
        }
        identifierConnections[connectionId] = ConcurrentHashMap<String, Any>()
    }

    /**
     * 判断是否已存在某一对 identifier 与 connectionId 
     */
    private fun hasConnection(identifierId: String, connectionId: String): Boolean {
        if (identifierId.isEmpty() || connectionId.isEmpty()) return false
        return connections[identifierId]?.containsKey(connectionId) == true
    }

    /**
     * Writes every record, grouped by connection id, into one error-level log entry; identifiers
     * are not printed.
     */
    private fun debugLog() {
        val stringBuilder = StringBuilder()
        connections.values.forEach { socketConnection ->
            socketConnection.forEach { entry ->
                stringBuilder.append("websocket connection tracker\n")
                stringBuilder.append("connectionId: ${entry.key}\n")
                stringBuilder.append(entry.value.toString() + "\n")
            }
        }
        YRLog.e(TAG , "-->> debugLog \n ${stringBuilder}")
    }

    /**
     * 获取指定 identifier 下当前连接的数据信息
     */
    fun getConnectionInfo(identifierId: String): ConcurrentHashMap<String, Any>? {
        // Every lookup also logs the whole tracker contents.
        debugLog()
        val wsManager = YRWebSocketManager.getManager(identifierId)
        // With no manager the id falls back to empty, which hasConnection rejects, so the result
        // is null.
        val connectionId = wsManager?.getConnectionId() ?:  ""
        return getConnectionData(identifierId, connectionId)
    }

    /**
     * 获取某个连接的数据
     */
    fun getConnectionData(identifierId: String, connectionId: String): ConcurrentHashMap<String, Any>? {
        return if (hasConnection(identifierId, connectionId)) {
            connections[identifierId]?.get(connectionId)
        } else {
            null
        }
    }

    /**
     * 移除一个连接记录
     */
    fun removeConnection(identifierId: String, connectionId: String) {
        // Removes only the connection record; the identifier's map stays even when it becomes
        // empty.
        if (!hasConnection(identifierId, connectionId)) return
        connections[identifierId]?.remove(connectionId)
    }

    /**
     * Stores the current millisecond time under connected_time for the manager's current
     * connection; the starting and disconnected variants below do the same under their own keys.
     */
    fun updateConnectedTime(identifierId: String) {
        val wsManager = YRWebSocketManager.getManager(identifierId)
        val connectionId = wsManager?.getConnectionId() ?: ""
        putConnectionData(identifierId, connectionId, "connected_time", System.currentTimeMillis())
    }
    fun updateStartingTime(identifierId: String) {
        val wsManager = YRWebSocketManager.getManager(identifierId)
        val connectionId = wsManager?.getConnectionId() ?: ""
        putConnectionData(identifierId, connectionId, "starting_time", System.currentTimeMillis())
    }
    fun updateDisconnectedTime(identifierId: String) {
        val wsManager = YRWebSocketManager.getManager(identifierId)
        val connectionId = wsManager?.getConnectionId()?: ""
        putConnectionData(identifierId, connectionId, "disconnected_time", System.currentTimeMillis())
    }

    /**
     * 更新错误信息
     */
    fun updateErrorInfo(identifierId: String, errorMsg: String) {
        val wsManager = YRWebSocketManager.getManager(identifierId)
        val connectionId = wsManager?.getConnectionId() ?: ""
        // Overwrites any earlier error_info, so only the latest error is kept; the health and
        // quality checks that follow only log their results.
        putConnectionData(identifierId, connectionId, "error_info", errorMsg)

        // 连接健康检查
        YRWebSocketAnalyticsHelper.checkConnectionHealth(identifierId) { health ->
            YRLog.info(TAG , "-->> 连接健康状态:\n $health")
        }

        // 生成连接性能优化建议
        YRWebSocketAnalyticsHelper.generateQualitySuggestion(identifierId) { suggestion ->
            YRLog.info(TAG , "-->> 连接性能建议:\n $suggestion")
        }
    }

    /**
     * Touches every record of every identifier, with no manager lookup. Example: a record with
     * network_connected_wifi = 2 that gets isConnected true and type 1 ends with 3, while
     * isConnected false increments network_disconnected whatever the type.
     */
    fun updateNetworkChanged(isConnected: Boolean, networkType: Int) {
        connections.values.forEach { innerMap ->
            innerMap.forEach { entry ->
                val dataMap = entry.value
                if (isConnected) {
                    val connected = when (networkType) {
                        1 -> "network_connected_wifi"
                        0 -> "network_connected_mobile"
                        else -> "network_connected_other"
                    }
                    val oldValue = DataFormatUtil.parseParamAsInt(dataMap, connected)
                    dataMap[connected] = oldValue + 1
                } else {
                    val oldValue = DataFormatUtil.parseParamAsInt(dataMap, "network_disconnected")
                    dataMap["network_disconnected"] = oldValue + 1
                }
            }
        }
    }


    /**
     * 辅助方法：
     * - 仅当已存在对应的连接记录时，以 key 写入数据
     */
    fun putConnectionData(identifierId: String, connectionId: String, key: String, data: Any) {
        // Does nothing when the pair has no record, so writes before addConnection or after
        // removeConnection are lost; an existing key is overwritten.
        if (!hasConnection(identifierId, connectionId)) return
        // 获取已有数据
        val connectInfoModel = getConnectionData(identifierId, connectionId)
        connectInfoModel?.put(key, data)
    }
}
