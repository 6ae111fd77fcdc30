/*
 * Turns responses from the middle-service manager's WebSocket analytics routes into typed results,
 * then derives advice, health verdicts and text reports from them. Per-connection queries go to
 * the queryinfo route, either asynchronously with a callback or synchronously, and both pass
 * through parseConnectionStats to produce a ConnectionStatsResult. The global report goes to
 * analytics_report and through parseGlobalReport to produce a GlobalReportResult. Advice, health
 * checks and the text report only read a ConnectionStatsResult, so they behave the same whichever
 * query produced it. Null responses, non-1000 codes, null payloads and exceptions during parsing
 * become an isSuccess = false result carrying a message, so callers must check isSuccess before
 * reading the counters.
 */
package com.braderix.websocket.analytics

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import java.util.Locale

/**
 * WebSocket 连接质量分析助手
 *
 * 提供连接质量统计查询、分析报告解析和性能监控功能
 * 支持查询连接统计信息、生成分析报告、性能优化建议等
 */
object YRWebSocketAnalyticsHelper {

    /**
     * Resolved from the object's own class, so log lines from every method here use the helper's
     * simple class name as their tag.
     */
    private val TAG: String = javaClass.simpleName

    /**
     * 查询连接统计信息
     *
     * @param identifier 连接标识符
     * @param callback 回调，返回解析后的统计信息
     */
    fun queryConnectionStats(
        identifier: String,
        callback: (ConnectionStatsResult) -> Unit
    ) {
        // The callback runs wherever the manager invokes its response lambda. It receives an error
        // result when the response is null or its code is not 1000.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebsocket/queryinfo",
            mapOf("identifier" to identifier)
        ) { response ->
            if (response != null && response.code == 1000) {
                // Only the outer type is checked by the safe cast, not key or value types. A
                // non-map payload becomes null, which parseConnectionStats reports as empty data
                // instead of throwing here.
                @Suppress("UNCHECKED_CAST")
                val data = response.responsed as? Map<String, Any>
                callback(parseConnectionStats(data))
            } else {
                // A null response also lands here, and the safe call then puts the text "null"
                // into the message.
                callback(ConnectionStatsResult.fromError("查询失败: ${response?.errorMsg}"))
            }
        }
    }

    /**
     * 查询连接统计信息（同步）
     */
    fun fetchConnectionStats(identifier: String): ConnectionStatsResult {
        // Uses the same route, arguments and success rule as queryConnectionStats, but returns the
        // result directly instead of through a callback, which lets getConnectionReport chain it
        // without nesting.
        val response = YRMiddleServiceManager.request(
            "yrcx://yrwebsocket/queryinfo",
            mapOf("identifier" to identifier)
        )

        // Success requires both a non-null response and code 1000; any other code yields an error
        // result.
        return if (response != null && response.code == 1000) {
            @Suppress("UNCHECKED_CAST")
            val data = response.responsed as? Map<String, Any>
            parseConnectionStats(data)
        } else {
            ConnectionStatsResult.fromError("查询失败: ${response?.errorMsg}")
        }
    }

    /**
     * 同步查询连接统计信息，成功时附带质量报告
     *
     * @param identifier 连接标识符
     * @return 包含 "result"，成功时还包含 "report"
     */
    fun getConnectionReport(identifier: String): Map<String, Any> {
        // Built on the synchronous fetch so the combined map can be returned straight to the
        // caller.
        val result = fetchConnectionStats(identifier)
        // The report is built only from successful stats; an error result's zero defaults would
        // otherwise render as an all-zero report.
        if (result.isSuccess) {
            val report = buildQualityReport(identifier, result)
            return mapOf("result" to result, "report" to report)
        }
        // On failure only the "result" key is present, so callers must check for "report" before
        // casting it to String.
        return mapOf("result" to result)
    }

    /**
     * 请求集成报告
     *
     * @param callback 回调，返回解析后的报告数据
     */
    fun requestGlobalReport(
        callback: (GlobalReportResult) -> Unit
    ) {
        // No arguments are sent. The response is parsed for global_stats and active_connections,
        // and the active list is what generateQualitySuggestion and monitorConnectionsQuality
        // search.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebsocket/analytics_report",
            emptyMap()
        ) { response ->
            if (response != null && response.code == 1000) {
                @Suppress("UNCHECKED_CAST")
                val data = response.responsed as? Map<String, Any>
                callback(parseGlobalReport(data))
            } else {
                callback(GlobalReportResult.fromError("获取报告失败: ${response?.errorMsg}"))
            }
        }
    }

    /**
     * 生成性能优化建议
     *
     * @param stats 连接统计结果
     * @return 优化建议列表
     */
    private fun generatePerformanceAdvice(stats: ConnectionStatsResult): List<String> {
        // Rules are checked independently and append in a fixed order: quality score, reconnects,
        // send rate, network changes, connection duration. One stats value can therefore produce
        // several lines.
        val advices = mutableListOf<String>()

        // 质量评分建议
        when {
            // The when takes only the first matching band, so a score of 40 gets the two
            // poor-quality lines but not the below-70 line.
            stats.qualityScore < 50 -> {
                advices.add("连接质量较差，建议检查网络连接和服务器状态")
                advices.add("考虑增加连接超时时间和重连间隔")
            }
            // Scores from 70 to 89 add no quality line at all. For example, 80 with no other rule
            // firing ends up with only the fallback message below.
            stats.qualityScore < 70 -> {
                advices.add("连接质量一般，可考虑优化网络环境")
            }
            stats.qualityScore >= 90 -> {
                advices.add("连接质量优秀，保持当前配置")
            }
        }

        // 重连建议
        if (stats.connectionAttempts > 3) {
            // The test is strictly greater than 3, so exactly 3 attempts adds nothing.
            advices.add("重连次数较多，建议检查网络稳定性或增加重连间隔")
        }

        // 消息发送建议
        if (stats.sendSuccessRate < 0.9 && stats.totalSendAttempts > 0) {
            // The attempt-count guard keeps the default rate of 0.0 from flagging a connection
            // that never sent anything. A rate of 0.85 with 20 attempts adds both lines; a rate of
            // 0.0 with 0 attempts adds none.
            advices.add("消息发送成功率较低，建议检查消息格式和网络状况")
            advices.add("考虑添加消息发送重试机制")
        }

        // 网络稳定性建议
        if (stats.networkChanges > 5) {
            advices.add("网络变化频繁，建议优化网络环境或使用更稳定的网络连接")
        }

        // 连接时长建议
        if (stats.connectionDuration > 5000L) { // 5秒
            // The value is compared in milliseconds, the unit the text report prints it in, so
            // 5001 triggers this line and 5000 does not.
            advices.add("连接建立耗时较长，建议检查DNS解析和网络延迟")
        }

        // This fallback means the returned list always has at least one line.
        if (advices.isEmpty()) {
            advices.add("连接状态良好，无需特别优化")
        }

        return advices
    }

    /**
     * 获取性能优化建议
     *
     * @param identifier 连接标识符
     * @param callback 回调，返回优化建议列表
     */
    fun getPerformanceAdvice(
        identifier: String,
        callback: (List<String>) -> Unit
    ) {
        // Fetches fresh stats asynchronously. The callback receives either the generated advice or
        // a one-line list that describes the query failure.
        queryConnectionStats(identifier) { result ->
            if (result.isSuccess) {
                val advices = generatePerformanceAdvice(result)
                callback(advices)
            } else {
                callback(listOf("无法获取性能数据: ${result.errorMessage}"))
            }
        }
    }

    /**
     * 检查连接健康度
     *
     * @param identifier 连接标识符
     * @param callback 回调，返回健康度检查结果
     */
    fun checkConnectionHealth(
        identifier: String,
        callback: (HealthCheckResult) -> Unit
    ) {
        // Follows the same flow as getPerformanceAdvice but returns a structured verdict. Query
        // failures become a HealthCheckResult whose level stays at the UNKNOWN default.
        queryConnectionStats(identifier) { result ->
            if (result.isSuccess) {
                val healthResult = evaluateHealth(result)
                callback(healthResult)
            } else {
                callback(HealthCheckResult.fromError(result.errorMessage))
            }
        }
    }

    /**
     * 解析连接统计结果
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseConnectionStats(data: Map<String, Any>?): ConnectionStatsResult {
        // Null here covers both a missing payload and one that failed the callers' safe cast to a
        // map.
        if (data == null) {
            return ConnectionStatsResult.fromError("数据为空")
        }

        return try {
            // Missing or non-map sections become null here, and those null maps are passed
            // unchanged to DataFormatUtil for every field of that section.
            val sessionData = data["session_data"] as? Map<String, Any>
            val messageStats = data["message_stats"] as? Map<String, Any>
            // state is read from the top level of the payload, not from session_data.
            val state = DataFormatUtil.parseString(data["state"])

            // Session fields are looked up in session_data, and message counters, including
            // send_success_rate, in message_stats. Moving a key to another section requires
            // changing which map is passed here.
            ConnectionStatsResult.fromStats(
                state = state,
                // 会话数据
                connectionDuration = DataFormatUtil.parseParamAsLong(sessionData, "connection_duration"),
                sessionDuration = DataFormatUtil.parseParamAsLong(sessionData, "session_duration"),
                connectionAttempts = DataFormatUtil.parseParamAsInt(sessionData, "connection_attempts"),
                connectionFailures = DataFormatUtil.parseParamAsInt(sessionData, "connection_failures"),
                isConnected = DataFormatUtil.parseParamAsBoolean(sessionData, "is_connected"),
                networkChanges = DataFormatUtil.parseParamAsInt(sessionData, "network_changes"),
                lastError = DataFormatUtil.parseParamAsString(sessionData, "last_error"),
                qualityScore = DataFormatUtil.parseParamAsInt(sessionData, "quality_score"),
                // 消息统计 - 所有字段都在 message_stats 下
                totalSendAttempts = DataFormatUtil.parseParamAsLong(messageStats, "total_send_attempts"),
                totalSendSuccess = DataFormatUtil.parseParamAsLong(messageStats, "total_send_success"),
                totalSendFailures = DataFormatUtil.parseParamAsLong(messageStats, "total_send_failures"),
                totalReceived = DataFormatUtil.parseParamAsLong(messageStats, "total_received"),
                totalSentBytes = DataFormatUtil.parseParamAsLong(messageStats, "total_sent_bytes"),
                totalReceivedBytes = DataFormatUtil.parseParamAsLong(messageStats, "total_received_bytes"),
                sendSuccessRate = DataFormatUtil.parseParamAsDouble(messageStats, "send_success_rate")
            )
        } catch (e: Exception) {
            // Any exception while reading fields becomes an error result, so parsing never throws
            // to the callers.
            ConnectionStatsResult.fromError("解析数据失败: ${e.message}")
        }
    }

    /**
     * 解析集成报告
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseGlobalReport(data: Map<String, Any>?): GlobalReportResult {
        if (data == null) {
            return GlobalReportResult.fromError("数据为空")
        }

        return try {
            val globalStats = data["global_stats"] as? Map<String, Any>
            // Entries are kept as raw untyped values. Consumers later cast each one to a map and
            // read identifier, quality_score and is_connected from it.
            val activeConnections = data["active_connections"] as? List<Any>

            // activeConnectionsCount comes from the list size, or 0 when the list is absent, so it
            // always matches activeConnections.
            GlobalReportResult.fromStats(
                totalConnectionAttempts = DataFormatUtil.parseParamAsLong(globalStats, "total_connection_attempts"),
                totalSuccessfulConnections = DataFormatUtil.parseParamAsLong(globalStats, "total_successful_connections"),
                totalFailedConnections = DataFormatUtil.parseParamAsLong(globalStats, "total_failed_connections"),
                totalReconnectAttempts = DataFormatUtil.parseParamAsLong(globalStats, "total_reconnect_attempts"),
                totalMessagesSent = DataFormatUtil.parseParamAsLong(globalStats, "total_messages_sent"),
                totalSuccessfulSends = DataFormatUtil.parseParamAsLong(globalStats, "total_successful_sends"),
                totalFailedSends = DataFormatUtil.parseParamAsLong(globalStats, "total_failed_sends"),
                totalMessagesReceived = DataFormatUtil.parseParamAsLong(globalStats, "total_messages_received"),
                totalBytesSent = DataFormatUtil.parseParamAsLong(globalStats, "total_bytes_sent"),
                totalBytesReceived = DataFormatUtil.parseParamAsLong(globalStats, "total_bytes_received"),
                activeConnectionsCount = activeConnections?.size ?: 0,
                activeConnections = activeConnections ?: emptyList()
            )
        } catch (e: Exception) {
            GlobalReportResult.fromError("解析报告失败: ${e.message}")
        }
    }

    /**
     * 评估连接健康度
     */
    private fun evaluateHealth(stats: ConnectionStatsResult): HealthCheckResult {
        // Findings are split three ways: issues force CRITICAL, warnings force WARNING, and
        // recommendations never affect the level.
        val issues = mutableListOf<String>()
        val warnings = mutableListOf<String>()
        val recommendations = mutableListOf<String>()

        // 检查连接状态
        if (!stats.isConnected) {
            // A disconnected connection always records an issue regardless of score, so it is
            // always rated CRITICAL.
            issues.add("连接已断开")
            // Here lastError is reported only for disconnected connections, whereas
            // buildQualityReport prints it whenever it is non-empty.
            if (stats.lastError.isNotEmpty()) {
                issues.add("最后错误: ${stats.lastError}")
            }
        }

        // 检查质量评分
        if (stats.qualityScore < 50) {
            // Uses the same below-50 and below-70 bands as generatePerformanceAdvice, but all
            // scores of 70 and above add nothing here.
            issues.add("连接质量差 (${stats.qualityScore}/100)")
            recommendations.add("检查网络连接和服务器状态")
        } else if (stats.qualityScore < 70) {
            warnings.add("连接质量一般 (${stats.qualityScore}/100)")
            recommendations.add("考虑优化网络环境")
        }

        // 检查重连次数
        if (stats.connectionAttempts > 3) {
            warnings.add("重连次数较多 (${stats.connectionAttempts}次)")
            recommendations.add("检查网络稳定性")
        }

        // 检查发送成功率
        if (stats.sendSuccessRate < 0.9 && stats.totalSendAttempts > 0) {
            // The rate is a fraction scaled to a percentage with one decimal, so 0.853 prints as
            // 85.3%. Locale.US keeps the decimal separator a dot on any device locale.
            warnings.add("消息发送成功率低 (${String.format(Locale.US, "%.1f%%", stats.sendSuccessRate * 100)})")
            recommendations.add("检查消息格式和网络状况")
        }

        // 检查网络变化
        if (stats.networkChanges > 5) {
            warnings.add("网络变化频繁 (${stats.networkChanges}次)")
            recommendations.add("优化网络环境稳定性")
        }

        // Issues are checked first, so a connection with both issues and warnings is CRITICAL.
        // HEALTHY results only when both lists are empty.
        val healthLevel = when {
            issues.isNotEmpty() -> HealthLevel.CRITICAL
            warnings.isNotEmpty() -> HealthLevel.WARNING
            else -> HealthLevel.HEALTHY
        }

        // create always sets isSuccess to true; UNKNOWN is reached only through fromError.
        return HealthCheckResult.create(healthLevel, issues, warnings, recommendations)
    }

    /**
     * 生成连接质量报告
     */
    fun buildQualityReport(
        identifier: String,
        stats: ConnectionStatsResult
    ): String {
        // Every section is always printed except the error section, which is conditional.
        // Durations print in ms and counters as raw numbers.
        return buildString {
            appendLine("=== WebSocket连接质量报告 ===")
            appendLine("连接标识: $identifier")
            appendLine("连接状态: ${if (stats.isConnected) "已连接" else "已断开"}")
            appendLine("质量评分: ${stats.qualityScore}/100")
            appendLine()
            appendLine("--- 连接统计 ---")
            appendLine("连接耗时: ${stats.connectionDuration}ms")
            appendLine("会话时长: ${stats.sessionDuration}ms")
            appendLine("连接尝试: ${stats.connectionAttempts}次")
            appendLine("连接失败: ${stats.connectionFailures}次")
            appendLine("网络变化: ${stats.networkChanges}次")
            appendLine()
            appendLine("--- 消息统计 ---")
            appendLine("发送尝试: ${stats.totalSendAttempts}条")
            appendLine("发送成功: ${stats.totalSendSuccess}条")
            appendLine("发送失败: ${stats.totalSendFailures}条")
            appendLine("接收消息: ${stats.totalReceived}条")
            // Uses two decimals here versus one in evaluateHealth, so 0.853 prints as 85.30%.
            appendLine("发送成功率: ${String.format(Locale.US, "%.2f%%", stats.sendSuccessRate * 100)}")
            appendLine("发送字节: ${stats.totalSentBytes}bytes")
            appendLine("接收字节: ${stats.totalReceivedBytes}bytes")

            // Skipped when lastError is empty, in which case the report ends after the byte
            // counters with no extra blank line.
            if (stats.lastError.isNotEmpty()) {
                appendLine()
                appendLine("--- 错误信息 ---")
                appendLine("最后错误: ${stats.lastError}")
            }
        }
    }

    /**
     * 生成质量优化建议
     */
    @Suppress("UNCHECKED_CAST")
    fun generateQualitySuggestion(
        identifier: String,
        callback: (List<String>) -> Unit
    ) {
        // 先获取集成报告，然后查询特定连接的建议
        requestGlobalReport { globalResult ->
            if (globalResult.isSuccess) {
                // Entries are cast to maps inside the search, and the first entry whose identifier
                // equals the argument is used.
                val connections = globalResult.activeConnections
                val targetConnection = connections.firstOrNull { connection ->
                    DataFormatUtil.parseParamAsString(connection as Map<String, Any>, "identifier") == identifier
                }

                // The matched entry only supplies the values logged below; the advice itself comes
                // from a fresh per-connection stats query on its identifier.
                if (targetConnection != null) {
                    // 基于连接数据生成建议
                    val connectionData = targetConnection as Map<String, Any>
                    val connectionId = DataFormatUtil.parseParamAsString(connectionData, "identifier")
                    val qualityScore = DataFormatUtil.parseParamAsInt(connectionData, "quality_score")
                    val isConnected = DataFormatUtil.parseParamAsBoolean(connectionData, "is_connected")

                    // 记录质量警告
                    val warningMessage = "连接质量警告: $connectionId, 评分: $qualityScore, 连接状态: $isConnected"
                    // Logged at debug level for any match whatever its score; unlike
                    // monitorConnectionsQuality, no threshold applies here.
                    YRLog.d(TAG, warningMessage)

                    // 基于质量评分生成建议
                    getPerformanceAdvice(connectionId) { advices ->
                        callback(advices)
                    }
                }
            }
        }
    }

    /**
     * 批量监控连接质量
     *
     * @param threshold 质量阈值，低于此值需要记录警告
     */
    @Suppress("UNCHECKED_CAST")
    fun monitorConnectionsQuality(
        threshold: Int
    ) {
        // Returns immediately, and all work happens in the report callback. Results are only
        // logged, never returned to the caller.
        requestGlobalReport { result ->
            if (result.isSuccess) {
                // Every active entry is checked, and each is cast to a map the same way as in
                // generateQualitySuggestion.
                result.activeConnections.forEach { connection ->
                    val connectionData = connection as Map<String, Any>
                    val connectionId = DataFormatUtil.parseParamAsString(connectionData, "identifier")
                    val qualityScore = DataFormatUtil.parseParamAsInt(connectionData, "quality_score")
                    val isConnected = DataFormatUtil.parseParamAsBoolean(connectionData, "is_connected")

                    // The comparison is strictly below, so with a threshold of 60 a score of 59 is
                    // logged and 60 is not.
                    if (qualityScore < threshold) {
                        val warningMessage = "连接质量警告: $connectionId, 评分: $qualityScore, 连接状态: $isConnected"
                        YRLog.d(TAG, warningMessage)

                        // Each low-scoring connection starts its own stats query, so three low
                        // connections issue three further requests. Each advice line is logged on
                        // its own.
                        getPerformanceAdvice(connectionId) { advices ->
                            advices.forEach { advice ->
                                YRLog.d(TAG, "建议: $advice")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 连接统计结果
     */
    data class ConnectionStatsResult(
        val isSuccess: Boolean,
        val errorMessage: String = "",
        // 基础信息
        val state: String = "",
        // 会话数据
        val connectionDuration: Long = 0L,
        val sessionDuration: Long = 0L,
        val connectionAttempts: Int = 0,
        val connectionFailures: Int = 0,
        val isConnected: Boolean = false,
        val networkChanges: Int = 0,
        val lastError: String = "",
        val qualityScore: Int = 0,
        // 消息统计
        val totalSendAttempts: Long = 0L,
        val totalSendSuccess: Long = 0L,
        val totalSendFailures: Long = 0L,
        val totalReceived: Long = 0L,
        val totalSentBytes: Long = 0L,
        val totalReceivedBytes: Long = 0L,
        val sendSuccessRate: Double = 0.0
    ) {
        /**
         * fromError leaves every stat at its default, while fromStats always marks the result as
         * successful.
         */
        companion object {
            /**
             * All numeric fields stay 0 and isConnected stays false, so the stats of an error
             * result are not real values.
             */
            fun fromError(message: String) = ConnectionStatsResult(
                isSuccess = false,
                errorMessage = message
            )

            /**
             * Parameters map one-to-one onto fields, and errorMessage stays empty on success.
             */
            fun fromStats(
                // 基础信息
                state: String,
                // 会话数据参数
                connectionDuration: Long, sessionDuration: Long, connectionAttempts: Int,
                connectionFailures: Int, isConnected: Boolean, networkChanges: Int,
                lastError: String, qualityScore: Int,
                // 消息统计参数
                totalSendAttempts: Long, totalSendSuccess: Long, totalSendFailures: Long,
                totalReceived: Long, totalSentBytes: Long, totalReceivedBytes: Long,
                sendSuccessRate: Double
            ) = ConnectionStatsResult(
                isSuccess = true,
                state = state,
                connectionDuration = connectionDuration,
                sessionDuration = sessionDuration,
                connectionAttempts = connectionAttempts,
                connectionFailures = connectionFailures,
                isConnected = isConnected,
                networkChanges = networkChanges,
                lastError = lastError,
                qualityScore = qualityScore,
                totalSendAttempts = totalSendAttempts,
                totalSendSuccess = totalSendSuccess,
                totalSendFailures = totalSendFailures,
                totalReceived = totalReceived,
                totalSentBytes = totalSentBytes,
                totalReceivedBytes = totalReceivedBytes,
                sendSuccessRate = sendSuccessRate
            )
        }
    }

    /**
     * 集成报告结果
     */
    data class GlobalReportResult(
        val isSuccess: Boolean,
        val errorMessage: String = "",
        val totalConnectionAttempts: Long = 0L,
        val totalSuccessfulConnections: Long = 0L,
        val totalFailedConnections: Long = 0L,
        val totalReconnectAttempts: Long = 0L,
        val totalMessagesSent: Long = 0L,
        val totalSuccessfulSends: Long = 0L,
        val totalFailedSends: Long = 0L,
        val totalMessagesReceived: Long = 0L,
        val totalBytesSent: Long = 0L,
        val totalBytesReceived: Long = 0L,
        val activeConnectionsCount: Int = 0,
        val activeConnections: List<Any> = emptyList()
    ) {
        companion object {
            fun fromError(message: String) = GlobalReportResult(
                isSuccess = false,
                errorMessage = message
            )

            /**
             * Count and list are passed separately; parseGlobalReport keeps them consistent by
             * taking the count from the list's size.
             */
            fun fromStats(
                totalConnectionAttempts: Long, totalSuccessfulConnections: Long,
                totalFailedConnections: Long, totalReconnectAttempts: Long,
                totalMessagesSent: Long, totalSuccessfulSends: Long,
                totalFailedSends: Long, totalMessagesReceived: Long,
                totalBytesSent: Long, totalBytesReceived: Long,
                activeConnectionsCount: Int, activeConnections: List<Any>
            ) = GlobalReportResult(
                isSuccess = true,
                totalConnectionAttempts = totalConnectionAttempts,
                totalSuccessfulConnections = totalSuccessfulConnections,
                totalFailedConnections = totalFailedConnections,
                totalReconnectAttempts = totalReconnectAttempts,
                totalMessagesSent = totalMessagesSent,
                totalSuccessfulSends = totalSuccessfulSends,
                totalFailedSends = totalFailedSends,
                totalMessagesReceived = totalMessagesReceived,
                totalBytesSent = totalBytesSent,
                totalBytesReceived = totalBytesReceived,
                activeConnectionsCount = activeConnectionsCount,
                activeConnections = activeConnections
            )
        }
    }

    /**
     * 健康度检查结果
     */
    data class HealthCheckResult(
        val isSuccess: Boolean,
        val errorMessage: String = "",
        val healthLevel: HealthLevel = HealthLevel.UNKNOWN,
        val issues: List<String> = emptyList(),
        val warnings: List<String> = emptyList(),
        val recommendations: List<String> = emptyList()
    ) {
        /**
         * fromError leaves healthLevel at UNKNOWN and all lists empty, while create always marks
         * success.
         */
        companion object {
            fun fromError(message: String) = HealthCheckResult(
                isSuccess = false,
                errorMessage = message
            )

            fun create(
                healthLevel: HealthLevel,
                issues: List<String>,
                warnings: List<String>,
                recommendations: List<String>
            ) = HealthCheckResult(
                isSuccess = true,
                healthLevel = healthLevel,
                issues = issues,
                warnings = warnings,
                recommendations = recommendations
            )
        }
    }

    /**
     * 健康等级
     */
    enum class HealthLevel {
        /**
         * Set by evaluateHealth when it finds no issues and no warnings.
         */
        HEALTHY,    // 健康
        WARNING,    // 警告
        CRITICAL,   // 严重
        /**
         * evaluateHealth never produces this value; it is only the default left in error results.
         */
        UNKNOWN     // 未知
    }
}
