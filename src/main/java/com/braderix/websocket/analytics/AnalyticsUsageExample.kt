/*
 * Holds only a log tag constant for an analytics usage example.
 */
package com.braderix.websocket.analytics

/**
 * 数据上报使用示例
 */
object AnalyticsUsageExample {
    
    const val TAG = "AnalyticsUsageExample"
}
