/*
 * Builds a translation rule for color temperature dps that are also Matter color temperature dps.
 * It asks the extended dp service for a percent rule built from the dp's min and max, wraps the
 * rule when it accepts the entity and schema code, and records the entity. Once recorded, proceed
 * returns false for that entity, so DpTranslator stops the chain whenever this translator later
 * returns no rule.
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.dp.DpTranslateRuleWrapper
import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.isColorTempDp
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.dp.extended.AbsExtendedDpService
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.dp.extended.ext.isMatterColorTempDp
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.INumDp

class MatterPercentTempDpTranslator : IDpTranslator {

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
        return accept(entityId, entityId.hashCode().toLong(), original, list, deviceParser)
    }

    override fun getDst(entityId: String): String {
        return ""
    }

    override fun proceed(entityId: String, dp: IDpParser<Any>): Boolean {
        // False once any dp of this entity has produced a rule.
        return !map.contains(entityId)
    }

    override fun accept(
        entityId: String,
        uniqueId: Long,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule? {
        // Both checks must hold: one on the standard code, which may be null, and one on the
        // schema code.
        if (isColorTempDp(original.standardSchema?.standardCode) && isMatterColorTempDp(original.schema.code)) {
            // Returns null when the service is absent; min and max come from casting original to
            // INumDp, which DpTranslator.getDpFormula always passes.
            val rule: DpTranslateRule? = serviceOf<AbsExtendedDpService>()?.getMatterPercentDpTranslateRule(
                entityId,
                original.schema.code,
                (original as INumDp).min,
                original.max
            )
            logDevList("MatterPercentTempDpTranslator ${rule != null}")
            // A rule from the service is still rejected when it does not accept this entity and
            // schema code.
            if (rule != null && rule.accept(entityId, original.schema.code)) {
                map += entityId
                // Wrapped so it has the same type as the rules AddedServiceDpTranslator picks out.
                return DpTranslateRuleWrapper(rule)
            }
        }
        return null
    }
}
