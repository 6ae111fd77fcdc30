/*
 * Resolves a hostname by asking the middle service for a resolution model and returning its "ip"
 * field, then keeps re-querying on the main thread. Each resolve schedules a refresh 5 seconds
 * later, and each successful refresh reschedules itself from the model's expiry unless the address
 * is marked forever. Scheduling cancels the stored task first, so a new resolve replaces any
 * pending refresh.
 */
package com.braderix.websocket.dns.proxy

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.websocket.tools.removeMainThreadCallbacks
import com.braderix.websocket.tools.runOnMainThreadDelayed
import kotlin.math.max

class YRWsDnsProxy : AbstractDnsProxy() {
    private val logTag = YRWsDnsProxy::class.java.simpleName
    /**
     * Held so the pending refresh can be removed before a new one is queued.
     */
    private var refreshTask: (() -> Unit)? = null

    override fun resolveHost(hostname: String): String {
        // 第一步：获取ip
        val ipModel = requestDnsResolutionModel(hostname)
        val ip = DataFormatUtil.parseParamAsString(ipModel, "ip")
        // 第二步：定时刷新dns
        scheduleRefreshDns(hostname, 5000L)
        return ip
    }

    /**
     * Synchronized so that cancelling and storing refreshTask happen as one step when called from
     * different threads.
     */
    @Synchronized
    private fun scheduleRefreshDns(url: String, delayTime: Long) {
        cancelRefreshTask()
        val task: () -> Unit = { refreshDnsResolutionModel(url) }
        refreshTask = task
        runOnMainThreadDelayed(delayTime, task)
    }

    private fun requestDnsResolutionModel(url: String): Map<*, *>? {
        XLogHelper.e(logTag, "-->> getDnsResolutionModel url $url")
        val resMap = mutableMapOf<String, Any>("url" to url)
        val response = YRMiddleServiceManager.request(
            "yrcx://yrxplayer/get_dns_resolution_model",
            resMap
        )
        // Only code 1000 with a non-null body counts as an answer; anything else, or a body that
        // is not a map, yields null.
        if (response.code == 1000 && response.responsed != null) {
            return response.responsed as? Map<*, *>
        }
        return null
    }

    private fun refreshDnsResolutionModel(url: String) {
        XLogHelper.e(logTag, "-->> refreshDnsResolutionModel url $url")

        val resMap = mutableMapOf<String, Any>("url" to url)
        val response = YRMiddleServiceManager.request(
                "yrcx://yrxplayer/get_dns_resolution_model",
                resMap
            )
        if (response.code == 1000 && response.responsed != null) {
            val requestModel = response.responsed as? Map<*, *>
            val ip = DataFormatUtil.parseParamAsString(requestModel, "ip")
            val forever = DataFormatUtil.parseParamAsBoolean(requestModel, "forever")
            val expireTime = DataFormatUtil.parseParamAsLong(requestModel, "expireTime")
            // expireTime is compared in seconds, so ttlTime is in seconds.
            val currentTime = System.currentTimeMillis() / 1000L
            val ttlTime = expireTime - currentTime
            XLogHelper.e(logTag, "-->> refreshDnsResolutionModel url $url ip $ip ttlTime $ttlTime forever $forever")
            // An empty ip or a forever flag ends the refresh chain, and no further task is
            // scheduled.
            if (ip.isNotEmpty() && !forever) {//dns未过期，则使用快过期前的时间加dns请求
                // Waits at least 5 s: an expiry 60 s ahead gives 60000 ms, and an expiry already
                // passed gives 5000 ms.
                val countTime = max(ttlTime, 5L) * 1000L
                scheduleRefreshDns(url, countTime)
            }
        }
    }

    private fun cancelRefreshTask() {
        refreshTask?.let { removeMainThreadCallbacks(it) }
        refreshTask = null
    }


}
