/*
 * Collects WebSocket connection statistics in one process-wide object, with per-connection records
 * keyed by an identifier and totals shared by all connections. onConnectionStart must come first
 * for an identifier: it creates the session record and, if absent, the message-stats record, and
 * each other event method does nothing, global counters included, when the record it reads is
 * missing. Session and message records live in concurrent maps until removeConnection drops them,
 * while the global totals keep growing. getStatsSnapshot reads the totals and walks every stored
 * session, adding a send success rate and a quality score per connection.
 */
package com.braderix.websocket.analytics

import com.braderix.websocket.controller.YRWebSocketManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * WebSocket 分析数据收集器
 * 负责收集和分析 WebSocket 连接的各种指标
 * 作为单例运行，为所有连接提供统计功能
 */
internal object YRWebSocketAnalytics {
    private val TAG = YRWebSocketManager.buildLogTag(YRWebSocketAnalytics::class.java.simpleName)

    // 会话数据
    data class SessionData(
        var identifier: String = "",
        var url: String = "",
        var headers: Map<*, *> = mutableMapOf<String, String>(),

        // 连接时间统计
        var connectionStartTime: Long = 0,
        var connectionSuccessTime: Long = 0,
        var connectionFailureTime: Long = 0,
        var disconnectionTime: Long = 0,
        var connectionDuration: Long = 0,
        var sessionDuration: Long = 0,

        // 连接状态
        var connectionAttempts: Int = 0,
        var connectionFailures: Int = 0,
        var isConnected: Boolean = false,
        var isManualDisconnect: Boolean = false,
        var lastErrorMsg: String = "",
        var lastResponseCode: Int = 0,

        // 断开连接信息
        var disconnectReason: String = "",
        var disconnectCode: Int = 0,
        var lastReconnectTime: Long = 0,

        // 网络状态统计
        var networkChanges: Int = 0,
        var networkConnectedCount: Int = 0,
        var networkDisconnectedCount: Int = 0,
        var lastNetworkType: String = "",
        var lastNetworkChangeTime: Long = 0
    )

    // 消息统计
    data class MessageStats(
        // 消息统计
        val totalSendAttempts: AtomicLong = AtomicLong(0),
        val totalSendSuccess: AtomicLong = AtomicLong(0),
        val totalSendFailures: AtomicLong = AtomicLong(0),
        val totalReceived: AtomicLong = AtomicLong(0),
        val totalSentBytes: AtomicLong = AtomicLong(0),
        val totalReceivedBytes: AtomicLong = AtomicLong(0),

        var lastSendError: String = "",
        var lastSendErrorTime: Long = 0,
        var lastReceivedTime: Long = 0
    )

    // 全局统计信息
    data class GlobalStats(
        val totalConnectionAttempts: AtomicLong = AtomicLong(0),
        val totalSuccessfulConnections: AtomicLong = AtomicLong(0),
        val totalFailedConnections: AtomicLong = AtomicLong(0),
        val totalReconnectAttempts: AtomicLong = AtomicLong(0),
        val totalManualDisconnections: AtomicLong = AtomicLong(0),
        val totalUnexpectedDisconnections: AtomicLong = AtomicLong(0),

        val totalMessagesSent: AtomicLong = AtomicLong(0),
        val totalSuccessfulSends: AtomicLong = AtomicLong(0),
        val totalFailedSends: AtomicLong = AtomicLong(0),
        val totalMessagesReceived: AtomicLong = AtomicLong(0),

        val totalBytesSent: AtomicLong = AtomicLong(0),
        val totalBytesReceived: AtomicLong = AtomicLong(0)
    )

    // ===== 单例数据存储 =====

    // 所有连接的会话数据
    private val sessions = ConcurrentHashMap<String, SessionData>()

    // 所有连接的消息统计
    private val messageStats = ConcurrentHashMap<String, MessageStats>()

    // 全局统计
    private val globalStats = GlobalStats()

    // ===== 连接事件方法 =====

    /**
     * 连接开始
     * @param identifier WebSocket标识符
     */
    fun onConnectionStart(identifier: String, url: String, headers: Map<*, *>?) {
        // Each start builds a fresh record, so timings, failures, disconnect details and network
        // counts of an earlier run under the same identifier return to their defaults.
        val session = SessionData().apply {
            this.identifier = identifier
            this.url = url
            this.headers = headers?.toMutableMap() ?: mutableMapOf<String, String>()
            connectionStartTime = System.currentTimeMillis()
            // Stays 1 only for a new identifier; the block below copies the stored count, so a
            // restart with 3 recorded attempts keeps 3 and does not add one.
            connectionAttempts = 1 // 无已有会话时为 1
        }

        // 如果已有会话，更新尝试次数
        sessions[identifier]?.let { existing ->
            session.connectionAttempts = existing.connectionAttempts
        }

        // Replaces any earlier record, so a caller holding a record from getSessionData keeps the
        // old object and stops seeing updates.
        sessions[identifier] = session

        // 初始化消息统计
        if (!messageStats.containsKey(identifier)) {
            // Message stats are created once and kept across restarts, so per-connection message
            // counters build up over reconnects until removeConnection.
            messageStats[identifier] = MessageStats()
        }

        // 更新全局统计
        globalStats.totalConnectionAttempts.incrementAndGet()
    }

    /**
     * 连接成功
     * @param identifier WebSocket标识符
     * @param responseCode HTTP状态码
     */
    fun onConnected(identifier: String, responseCode: Int) {
        // Without a record from onConnectionStart nothing is stored and the global success total
        // is not incremented either.
        sessions[identifier]?.apply {
            connectionSuccessTime = System.currentTimeMillis()
            // Time from start to success, for example start at 1000 ms and success at 1250 ms
            // gives 250 ms; the start time is reset by each onConnectionStart.
            connectionDuration = connectionSuccessTime - connectionStartTime
            isConnected = true
            lastResponseCode = responseCode

            // 更新全局统计
            globalStats.totalSuccessfulConnections.incrementAndGet()
        }
    }

    /**
     * 连接错误
     * @param identifier WebSocket标识符
     * @param errorMsg 错误消息
     * @param responseCode HTTP状态码
     */
    fun onConnectionError(identifier: String, errorMsg: String, responseCode: Int) {
        // This failure count lives in the session record, so it starts again at 0 whenever
        // onConnectionStart replaces that record.
        sessions[identifier]?.apply {
            connectionFailureTime = System.currentTimeMillis()
            lastErrorMsg = errorMsg
            lastResponseCode = responseCode
            connectionFailures++

            // 更新全局统计
            globalStats.totalFailedConnections.incrementAndGet()
        }
    }

    /**
     * 连接断开
     * @param identifier WebSocket标识符
     * @param reason 断开原因
     * @param code 断开代码
     * @param isManual 是否手动断开
     */
    fun onDisconnected(identifier: String, reason: String, code: Int, isManual: Boolean) {
        sessions[identifier]?.apply {
            disconnectionTime = System.currentTimeMillis()
            // Time spent connected, for example success at 5000 ms and disconnect at 65000 ms
            // gives 60000; a session that never connected gets 0.
            sessionDuration = if (connectionSuccessTime > 0) disconnectionTime - connectionSuccessTime else 0
            disconnectReason = reason
            disconnectCode = code
            isManualDisconnect = isManual
            isConnected = false

            // 更新全局统计
            if (isManual) {
                // Exactly one of the two disconnect totals is incremented per call, and only when
                // a session record exists.
                globalStats.totalManualDisconnections.incrementAndGet()
            } else {
                globalStats.totalUnexpectedDisconnections.incrementAndGet()
            }
        }
    }

    // ===== 消息事件方法 =====

    /**
     * 消息发送成功
     * @param identifier WebSocket标识符
     * @param messageId 消息ID
     */
    fun onSendSuccess(identifier: String, messageId: String?) {
        // Success only adds counts; message bytes were already added by onMessageSent, which is
        // what makes the attempt count the denominator of the success rates.
        messageStats[identifier]?.let { stats ->
            stats.totalSendSuccess.incrementAndGet()

            // 更新全局统计
            globalStats.totalSuccessfulSends.incrementAndGet()
        }
    }

    /**
     * 消息发送失败
     * @param identifier WebSocket标识符
     * @param messageId 消息ID
     * @param errorMsg 错误消息
     */
    fun onSendFailed(identifier: String, messageId: String?, errorMsg: String) {
        // Keeps only the most recent error text and time, overwriting earlier ones.
        messageStats[identifier]?.let { stats ->
            stats.totalSendFailures.incrementAndGet()
            stats.lastSendError = errorMsg
            stats.lastSendErrorTime = System.currentTimeMillis()

            // 更新全局统计
            globalStats.totalFailedSends.incrementAndGet()
        }
    }

    /**
     * 接收消息
     * @param identifier WebSocket标识符
     * @param messageSize 消息大小
     * @param messageType 消息类型
     */
    fun onMessageReceived(identifier: String, messageSize: Int, messageType: String) {
        messageStats[identifier]?.let { stats ->
            stats.totalReceived.incrementAndGet()
            // The size is widened to Long before adding, so the running totals are not limited by
            // the Int range of a single message size.
            stats.totalReceivedBytes.addAndGet(messageSize.toLong())
            stats.lastReceivedTime = System.currentTimeMillis()

            // 更新全局统计
            globalStats.totalMessagesReceived.incrementAndGet()
            globalStats.totalBytesReceived.addAndGet(messageSize.toLong())
        }
    }

    /**
     * 消息发送尝试
     * @param identifier
     * @param messageId 消息ID
     * @param messageSize 消息大小
     */
    fun onMessageSent(identifier: String, messageId: String?, messageSize: Int) {
        // Counts an attempt and its bytes at send time, whatever the later outcome reported
        // through onSendSuccess or onSendFailed.
        messageStats[identifier]?.let { stats ->
            stats.totalSendAttempts.incrementAndGet()
            stats.totalSentBytes.addAndGet(messageSize.toLong())

            // 更新全局统计
            globalStats.totalMessagesSent.incrementAndGet()
            globalStats.totalBytesSent.addAndGet(messageSize.toLong())
        }
    }

    // ===== 重连事件方法 =====

    /**
     * 重连尝试
     * @param identifier
     * @param attemptCount 尝试次数
     */
    fun onReconnectAttempt(identifier: String, attemptCount: Int) {
        sessions[identifier]?.apply {
            // The caller's count replaces the stored one rather than adding to it, while the
            // global reconnect total goes up by one per call.
            connectionAttempts = attemptCount
            lastReconnectTime = System.currentTimeMillis()

            // 更新全局统计
            globalStats.totalReconnectAttempts.incrementAndGet()
        }
    }

    /**
     * 重置重连次数
     */
    fun resetReconnectAttempts(identifier: String) {
        sessions[identifier]?.apply {
            // With 0 attempts the reconnect part of getQualityScore deducts nothing, since max(0,
            // 0 - 1) is 0.
            connectionAttempts = 0
        }
    }

    // ===== 网络状态事件方法 =====

    /**
     * 网络状态变化
     * @param identifier WebSocket标识符
     * @param isConnected 是否网络连接
     * @param networkType 网络类型
     */
    fun onNetworkChanged(identifier: String, isConnected: Boolean, networkType: String) {
        sessions[identifier]?.apply {
            // Every call counts as a change, even if the network state is the same as before, so
            // networkChanges equals the connected count plus the disconnected count.
            networkChanges++
            lastNetworkType = networkType
            lastNetworkChangeTime = System.currentTimeMillis()

            if (isConnected) {
                networkConnectedCount++
            } else {
                networkDisconnectedCount++
            }
        }
    }

    // ===== 清理方法 =====

    /**
     * 移除该连接的分析数据
     * @param identifier WebSocket标识符
     */
    fun removeConnection(identifier: String) {
        // Only per-connection data goes; global totals keep what this connection added.
        sessions.remove(identifier)
        messageStats.remove(identifier)
    }

    // ===== 快照方法 =====

    /**
     * 获取会话数据
     * @param identifier WebSocket标识符
     */
    fun getSessionData(identifier: String): SessionData? {
        // Returns the stored mutable object itself, so later events on the same record show
        // through it.
        return sessions[identifier]
    }

    /**
     * 获取消息统计
     * @param identifier WebSocket标识符
     */
    fun getMessageStats(identifier: String): MessageStats? {
        // Returns the live stats object; its atomic counters keep changing after the call.
        return messageStats[identifier]
    }

    /**
     * 获取统计快照
     */
    fun getStatsSnapshot(): Map<String, Any> {
        // The result holds two keys: "global_stats" with the twelve totals and
        // "active_connections" with one map per stored session.
        return buildMap {
            // 全局统计
            put("global_stats", mapOf(
                "total_connection_attempts" to globalStats.totalConnectionAttempts.get(),
                "total_successful_connections" to globalStats.totalSuccessfulConnections.get(),
                "total_failed_connections" to globalStats.totalFailedConnections.get(),
                "total_reconnect_attempts" to globalStats.totalReconnectAttempts.get(),
                "total_manual_disconnections" to globalStats.totalManualDisconnections.get(),
                "total_unexpected_disconnections" to globalStats.totalUnexpectedDisconnections.get(),
                "total_messages_sent" to globalStats.totalMessagesSent.get(),
                "total_successful_sends" to globalStats.totalSuccessfulSends.get(),
                "total_failed_sends" to globalStats.totalFailedSends.get(),
                "total_messages_received" to globalStats.totalMessagesReceived.get(),
                "total_bytes_sent" to globalStats.totalBytesSent.get(),
                "total_bytes_received" to globalStats.totalBytesReceived.get()
            ))

            // 当前连接
            val connections = mutableListOf<Map<String, Any>>()
            // Walks every stored session, connected or not, until removeConnection drops it.
            sessions.forEach { (connectionId, session) ->
                val stats = messageStats[connectionId]
                // Requiring successes above 0 gives the same 0.0 as the division would; for
                // example 8 successes of 10 attempts gives 0.8.
                val successRate = if (stats != null && stats.totalSendAttempts.get() > 0 && stats.totalSendSuccess.get() > 0) {
                    stats.totalSendSuccess.get().toDouble() / stats.totalSendAttempts.get()
                } else 0.0

                // A session without message stats reports 0 sent and 0 received.
                val totalSendAttempts = stats?.totalSendAttempts?.get() ?: 0L
                val totalReceived = stats?.totalReceived?.get() ?: 0L

                // The quality score reads both maps again through getQualityScore, so under
                // concurrent events it can reflect slightly newer counts than the other fields
                // here.
                connections.add(mapOf<String, Any>(
                    "identifier" to connectionId,
                    "url" to session.url,
                    "is_connected" to session.isConnected,
                    "connection_duration" to session.connectionDuration,
                    "session_duration" to session.sessionDuration,
                    "connection_attempts" to session.connectionAttempts,
                    "connection_failures" to session.connectionFailures,
                    "quality_score" to getQualityScore(connectionId),
                    "messages_sent" to totalSendAttempts,
                    "messages_received" to totalReceived,
                    "send_success_rate" to successRate
                ))
            }
            put("active_connections", connections)
        }
    }

    /**
     * 获取连接质量评分
     * @param identifier WebSocket标识符
     */
    fun getQualityScore(identifier: String): Int {
        // Both records are needed; a missing one yields a score of 0 rather than an error.
        val session = sessions[identifier] ?: return 0
        val stats = messageStats[identifier] ?: return 0

        var score = 100

        // 连接成功率影响 (40%)
        val totalAttempts = session.connectionAttempts
        // The connection part is all or nothing: a connected session loses nothing, any other
        // session loses the full 40 points.
        val successfulConnections = if (session.isConnected) 1 else 0
        val connectionSuccessRate = successfulConnections.toDouble()
        score -= ((1.0 - connectionSuccessRate) * 40).toInt()

        // 消息发送成功率影响 (30%)
        val totalSendAttempts = stats.totalSendAttempts.get()
        // With no send attempts the rate counts as 1.0 and nothing is deducted; 5 successes of 10
        // attempts gives 0.5 and a loss of 15 points.
        val sendSuccessRate = if (totalSendAttempts > 0) stats.totalSendSuccess.get().toDouble() / totalSendAttempts else 1.0
        score -= ((1.0 - sendSuccessRate) * 30).toInt()

        // 网络稳定性影响 (20%)
        val networkChanges = session.networkChanges
        // Two points per network change, capped at 20, so 3 changes cost 6 and 15 changes cost 20.
        score -= minOf(networkChanges * 2, 20)

        // 重连频率影响 (10%)
        val reconnectCount = maxOf(0, session.connectionAttempts - 1)
        // Five points per attempt beyond the first, capped at 10; for example 3 attempts cost 10,
        // and a connected session with 5 of 10 sends, 3 network changes and 2 attempts scores 100
        // - 0 - 15 - 6 - 5 = 74.
        score -= minOf(reconnectCount * 5, 10)

        // The result is never below 0.
        return maxOf(0, score)
    }
}
