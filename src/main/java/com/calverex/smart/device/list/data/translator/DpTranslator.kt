/*
 * Finds a translation rule for a numeric dp by asking a fixed, ordered chain of translators under
 * a lock on the shared rule set, and formats the dp's value with it. The first translator that
 * returns a rule wins and is stored on the rule; a translator whose proceed returns false ends the
 * search with no rule. Non-numeric dps, or dps that get no rule, keep their original text.
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.INumDp

class DpTranslator(input: Collection<IDpTranslateRule>) {

    /**
     * Copied into a set, so duplicate rules collapse; every access is synchronized on it.
     */
    private val rules = HashSet(input)

    fun addRules(list: Collection<IDpTranslateRule>) {
        synchronized(rules) {
            rules.addAll(list)
        }
    }

    private val translators: ArrayList<IDpTranslator> by lazy {
        //需要控制调用顺序，所以此处放在List中
        arrayListOf(
            AddedServiceDpTranslator(),
            MatterPercentTempDpTranslator(),
            DeviceTempUnitTranslator(),
            TempUnitDpTranslator(),
        )
    }

    fun getDpFormula(entityId: String, dp: INumDp): IDpTranslateRule? {
        return getDpFormula(entityId, entityId.hashCode().toLong(), dp)
    }

    fun removeRule(rule: IDpTranslateRule) = synchronized(rules) {
        return@synchronized rules.remove(rule)
    }

    fun translate(entityId: String, dp: IDpParser<Any>, origin: String?): String? {
        return translate(entityId, entityId.hashCode().toLong(), dp, origin)
    }

    fun getDpFormula(entityId: String, uniqueId: Long, dp: INumDp): IDpTranslateRule? {
        // Without the device service or a parser for the entity, no rule is returned.
        val deviceParser =
            serviceOf<AbsDeviceService>()?.getParser(entityId.removeHomePrefix()) ?: return null
        @Suppress("UNCHECKED_CAST")
        val parser = dp as IDpParser<Any>
        // Each translator is asked with the same rule set; proceed is only checked when accept
        // returned null.
        synchronized(rules) { translators.forEach {
            val rule = it.accept(entityId, uniqueId, parser, rules, deviceParser)
            if (rule != null) {
                rule.translator = it
                return rule
            }
            if (!it.proceed(entityId, parser)) {
                return null
            }
        } }
        return null
    }

    fun translate(entityId: String, uniqueId: Long, dp: IDpParser<Any>, origin: String?): String? {
        // The origin text is returned unchanged for non-numeric dps and when no rule is found.
        if (dp !is INumDp) return origin
        val rule = getDpFormula(entityId, uniqueId, dp) ?: return origin
        // The rule receives the dp's value converted to Int.
        return rule.translate(entityId, dp, dp.value.toInt())
    }
}
