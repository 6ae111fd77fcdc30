/*
 * Keeps a single DpTranslator that converts raw dp values into display values by formula rules.
 * The translator is built only from the first non-empty batch of rules. Until then, removal
 * returns false, formula lookups return null and translate returns the origin unchanged. The
 * overloads without uniqueId use entityId.hashCode() widened to Long, so they only match rules
 * stored under that derived id.
 */
package com.calverex.smart.device.list.data

import com.calverex.smart.device.list.api.data.IDpTranslatorManager
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.device.list.data.translator.DpTranslator
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.INumDp

/**
 * 点位换算管理。根据公式 [IDpTranslateRule] 将原始dp值转换为可显示的dp值。
 */
class DpTranslatorManager : IDpTranslatorManager {
    private var translator: DpTranslator? = null


    override fun addDpTranslateRules(rules: Collection<IDpTranslateRule>?) {
        // Null or empty batches are ignored, so no translator is ever built without rules.
        if (rules.isNullOrEmpty()) return
        if (translator == null) {
            translator = DpTranslator(rules)
        } else {
            translator?.addRules(rules)
        }
    }

    override fun removeDpTranslateRule(rule: IDpTranslateRule): Boolean {
        return translator?.removeRule(rule) ?: false
    }

    override fun getFormula(
        entityId: String,
        dp: IDpParser<Any>
    ): IDpTranslateRule? {
        return getFormula(entityId, entityId.hashCode().toLong(), dp)
    }

    override fun getFormula(
        entityId: String,
        uniqueId: Long,
        dp: IDpParser<Any>
    ): IDpTranslateRule? {
        // Only numeric dps can carry a formula; any other parser gets null even when rules exist.
        if (dp !is INumDp) return null
        return translator?.getDpFormula(entityId, uniqueId, dp)
    }

    override fun translate(
        entityId: String,
        dp: IDpParser<Any>,
        origin: String?
    ): String? {
        return translate(entityId, entityId.hashCode().toLong(), dp, origin)
    }

    /**
     * @param entityId  设备，组id
     * @param uniqueId  唯一id
     * @param dp        dp解析器
     * @param origin    源dp值
     * @return 处理完的dp值
     */
    override fun translate(
        entityId: String,
        uniqueId: Long,
        dp: IDpParser<Any>,
        origin: String?
    ): String? {
        //无自定义规则集合时，直接返回源数据
        if (translator == null) return origin
        return translator?.translate(entityId, uniqueId, dp, origin)
    }
}
