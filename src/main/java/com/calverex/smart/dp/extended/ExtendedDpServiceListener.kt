/*
 * The rule map is the service's own and is changed in place, so rules that this answer does not
 * name stay cached; a failed query is only logged.
 */
package com.calverex.smart.dp.extended

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.dp.extended.ext.logExtended

/**
 * Takes the cloud's rules of a resource into the service's cache (kept on the phone too), tells the observers
 * each rule that is new or changed, then that the resource's query completed.
 */
class ExtendedDpServiceListener(private val service: ExtendedDpServiceImpl) : Business.ResultListener<JSONObject> {

    override fun onSuccess(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
        // Without a result or a bizId nothing is cached or reported, so observers get no
        // onComplete for this query.
        val bizId = result?.getString("bizId") ?: return
        val rules = JSON.parseArray(result.getString("rules") ?: "[]", DpTranslateRule::class.java).orEmpty()
        val map = service.map.value
        val changed = ArrayList<Pair<DpTranslateRule, DpTranslateRule?>>()
        rules.forEach { rule ->
            if (rule.originId == null) rule.originId = bizId
            rule.id = "${rule.originId}_${rule.capability}"
            val old = map.put(rule.id, rule)
            // Rules are compared by their JSON, so one equal to the cached rule is not reported; a
            // first rule is reported with old null.
            if (old == null || JSON.toJSONString(old) != JSON.toJSONString(rule)) changed += rule to old
        }
        PreferencesUtil.set(ExtendedDpServiceImpl.KEY, JSON.toJSONString(map))
        // Observers are copied under the lock, so callbacks that add or remove observers do not
        // change this pass.
        val observers = synchronized(service.observers) { ArrayList(service.observers) }
        changed.forEach { (rule, old) -> observers.forEach { it.onRuleChanged(bizId, rule, old) } }
        observers.forEach { it.onComplete(bizId) }
    }

    override fun onFailure(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
        // Nothing else happens: the cache stays as it was and observers hear no onComplete.
        logExtended("dp config failed: ${bizResponse?.errorCode}")
    }
}
