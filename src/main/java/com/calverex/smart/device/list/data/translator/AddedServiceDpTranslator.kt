/*
 * Returns the first DpTranslateRuleWrapper in the rule set that accepts the entity and the dp's
 * standard code, and records that entity. After a match, proceed returns false for the entity, so
 * DpTranslator stops trying later translators whenever this one finds no rule.
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.dp.DpTranslateRuleWrapper
import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser

class AddedServiceDpTranslator : IDpTranslator {

    /**
     * Contains entityId, showed this device is already getting dp formula.
     */
    private val map by lazy { HashSet<String>() }

    override fun accept(
        entityId: String,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule? {
        // The entityId's hash serves as the uniqueId.
        return accept(entityId, entityId.hashCode().toLong(), original, list, deviceParser)
    }

    override fun getDst(entityId: String): String {
        return ""
    }

    override fun proceed(entityId: String, dp: IDpParser<Any>): Boolean {
        // Stays false after any dp of this entity has matched once.
        return !map.contains(entityId)
    }

    override fun accept(
        entityId: String,
        uniqueId: Long,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule? {
        list.forEach { rule ->
            if (rule is DpTranslateRuleWrapper) {
                if (rule.accept(entityId, original.standardSchema?.standardCode)) {
                    L.d("DpTest2", "(added) accept $entityId dp ${original.dpId}")
                    // Recorded before returning, so proceed reflects the match on later calls.
                    map += entityId
                    return rule
                }
            }
        }
        return null
    }
}
