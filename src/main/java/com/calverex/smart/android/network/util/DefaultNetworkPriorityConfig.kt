/*
 * Decides whether a request API name counts as high or low priority, and returns false for both
 * whenever ThingSmartNetWork.enableNetworkPriority() is false. Lists passed to setNetworkPriority
 * replace the built-in defaults for their side. Once a configured list is non-null, only that list
 * is consulted; the default list is used only while the configured one is null.
 */
package com.calverex.smart.android.network.util

import androidx.annotation.Keep
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork

@Keep
object DefaultNetworkPriorityConfig {

    private val TAG = "Business ${DefaultNetworkPriorityConfig::class.java.simpleName}"
    private val DEFAULT_HIGH_PRIORITY_APIs = mutableListOf(
        "smartlife.m.activity.info.get",
        "smartlife.m.api.batch.invoke",
        "smartlife.m.mesh.relation.list",
        "smartlife.m.product.info.get",
        "smartlife.m.device.latest.product.warn.info",
        "smartlife.m.app.version.upgrade",
        "m.life.group.location.list",
        "smartlife.m.location.extend.list",
        "m.life.app.smart.local.device.list",
        "smartlife.m.iconfont.version.get",
    )

    private val DEFAULT_LOW_PRIORITY_APIs = mutableListOf(
        "m.hades.app.real.time.log",
    )

    /**
     * Null means not configured, and the checks below then fall back to the default lists.
     */
    private var sHighPriorityApis: List<String>? = null
    private var sLowPriorityApis: List<String>? = null

    private fun isDefaultHighPriorityApi(api: String): Boolean {
        return DEFAULT_HIGH_PRIORITY_APIs.contains(api)
    }

    private fun isDefaultLowPriorityApi(api: String): Boolean {
        return DEFAULT_LOW_PRIORITY_APIs.contains(api)
    }

    @JvmStatic
    fun isHighPriorityApi(api: String): Boolean {
        if (!ThingSmartNetWork.enableNetworkPriority()) return false

        sHighPriorityApis?.run {
            if (contains(api)) {
                L.d(TAG, "isHighPriorityApi: $api")
                return true
            }
        }

        // This is reached only when the configured list is null or lacks the API, so a non-null
        // but empty list suppresses the defaults: after setNetworkPriority(null, emptyList()),
        // "smartlife.m.api.batch.invoke" is no longer high priority.
        if (sHighPriorityApis == null) {
            return isDefaultHighPriorityApi(api).apply {
                if (this) {
                    L.i(TAG, "is default HighPriorityApi: $api")
                }
            }
        }

        return false
    }

    @JvmStatic
    fun isLowPriorityApi(api: String): Boolean {
        if (!ThingSmartNetWork.enableNetworkPriority()) return false

        sLowPriorityApis?.run {
            if (contains(api)) {
                L.d(TAG, "isLowPriorityApi: $api")
                return true
            }
        }

        if (sLowPriorityApis == null) {
            return isDefaultLowPriorityApi(api).apply {
                if (this) {
                    L.i(TAG, "is default LowPriorityApi: $api")
                }
            }
        }

        return false
    }

    /**
     * The low-priority list comes first in the parameters. Each call replaces both fields, and
     * passing null for one side restores that side's defaults.
     */
    @JvmStatic
    fun setNetworkPriority(sLowPriorityApis: List<String>?, sHighPriorityApis: List<String>?) {
        this.sLowPriorityApis = sLowPriorityApis
        this.sHighPriorityApis = sHighPriorityApis
    }
}
