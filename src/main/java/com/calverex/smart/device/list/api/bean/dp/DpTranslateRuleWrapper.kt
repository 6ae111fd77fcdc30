package com.calverex.smart.device.list.api.bean.dp

import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.dp.parser.api.INumDp

/** The list's form of an extended-DP rule of the cloud; two wrappers of one rule are the same rule. */
class DpTranslateRuleWrapper(val rule: DpTranslateRule) : DpTempFormula() {

    override fun accept(entityId: String, code: String?): Boolean = rule.accept(entityId, code)

    override fun translate(initId: String, bean: INumDp, number: Int): String? =
        rule.translateWithoutUnit(initId, bean, number)?.let { it + (rule.unit ?: "") }

    override fun equals(other: Any?): Boolean = other is DpTranslateRuleWrapper && other.rule == rule

    override fun hashCode(): Int = rule.hashCode()
}
