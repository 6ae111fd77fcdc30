/*
 * Keeps the device list's DP translation rules in step with AbsExtendedDpService. At construction
 * it registers a RuleChangeCallback and loads every current rule without refreshing the cache.
 * runEx starts a capability query from bundle values. Each reported rule change removes the old
 * rule at once and queues a main-thread notification. When onComplete arrives, all rules are
 * re-added, the cache is refreshed, and the queued notifications run and are cleared, so
 * notifications fire only after the rules are in place.
 */
package com.calverex.smart.device.list.data.manager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.dp.DpTranslateRuleWrapper
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryEx
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.dp.extended.AbsExtendedDpService
import com.calverex.smart.dp.extended.RuleChangeCallback
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

internal class ExtendedDpRepository : IMinorDataRepositoryEx {

    private val relationManager by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig.relationManager
    }

    internal val dpTranslator by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig.dpTranslatorManager
    }

    /**
     * Filled by onRuleChanged and drained only by onComplete.
     */
    internal val pendingActions by lazy {
        ArrayList<Runnable>()
    }

    private val callback by lazy {
        object : RuleChangeCallback {
            /**
             * The full rule set is re-added with a cache update before any queued notification
             * runs.
             */
            override fun onComplete(bizId: String) {
                serviceOf<AbsExtendedDpService>()?.apply {
                    addAllRules(allRules)
                }

                pendingActions.forEach {
                    it.run()
                }
                pendingActions.clear()
            }

            override fun onRuleChanged(
                bizId: String,
                newRule: DpTranslateRule?,
                oldRule: DpTranslateRule?
            ) {
                // Only the old rule is removed here; the new rule is added later with the full set
                // in onComplete.
                oldRule?.run {
                    dpTranslator.removeDpTranslateRule(DpTranslateRuleWrapper(oldRule))
                }
                // notified once the pending query completes
                pendingActions.add {
                    // Prefers the new rule's originId and falls back to the old one's; if both
                    // rules are null, the action ends without posting anything.
                    val targetId = newRule?.originId ?: oldRule?.originId ?: return@add
                    // A fresh main-looper Handler is made for each notification, so executeBlock
                    // always runs on the main thread.
                    Handler(Looper.getMainLooper()).post {
                        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
                            "extended_dp_change",
                            Bundle().apply {
                                // Uses the same fallback as the id, so capability may be null when
                                // neither rule has one.
                                putString("capability", newRule?.capability ?: oldRule?.capability)
                                putString("id", targetId)
                            }
                        )
                    }
                }
            }
        }
    }

    init {
        // The observer is added before allRules is read, and this first load skips updateCache.
        serviceOf<AbsExtendedDpService>()?.apply {
            addObserver(callback)
            val rules = allRules
            addAllRules(rules, update = false)
        }
    }

    /**
     * Each rule is wrapped in a DpTranslateRuleWrapper. With the default update=true the cache is
     * refreshed even when rules is empty.
     */
    private fun addAllRules(rules: Collection<DpTranslateRule>, update: Boolean = true) {
        dpTranslator.addDpTranslateRules(
            rules.map {
                DpTranslateRuleWrapper(it)
            }
        )
        if (update)
            DeviceListDataManager.updateCache()
    }

    override fun name(): String = "DpAddedService"

    override fun runEx(bundle: Bundle?) {
        val codeList = bundle?.getStringArrayList("codes")
        val bizId = bundle?.getString("bizId")
        val bizName = bundle?.getString("bizType")

        // A query is sent only when all three keys are present, together with
        // relationManager.relationId(); a bundle with "codes" and "bizId" but no "bizType" does
        // nothing.
        if (codeList != null && bizId != null && bizName != null) {
            logDevList("DpAddedService => start request")
            // Results of the query come back through callback's onRuleChanged and onComplete.
            serviceOf<AbsExtendedDpService>()?.queryCapability(
                codeList,
                bizId,
                bizName,
                relationManager.relationId()
            )
        }
    }

    override fun run() {

    }

    override fun destroy() {

    }

    override fun triggerTiming() = 268435456

    override fun fusion(list: Map<String, HomeItemUIBean>) {
        return
    }
}
