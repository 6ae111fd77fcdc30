package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.dp.parser.api.IDpParser

/**
 * Holds translate rules and turns dp values into display strings.
 */
interface IDpTranslatorManager {

    /**
     * 新增 [IDpTranslateRule] 计划，后在转换 translate 中生效
     */
    fun addDpTranslateRules(rules: Collection<IDpTranslateRule>?)

    /**
     * 删除 [IDpTranslateRule] 计划，后在转换 translate 中失效
     */
    fun removeDpTranslateRule(rule: IDpTranslateRule): Boolean

    /**
     *
     * 根据 dp 值，获取其正确的展示字符串，比如 在201Panel的case中，
     * dps: 201:1, 如果 1 为开关✅、无灯❌，将其转化成 无灯
     *
     * @param entityId           实体 ID
     * @param dp                 data points
     * @param origin             默认值
     *
     */
    @Deprecated("")
    fun translate(
        entityId: String,
        dp: IDpParser<Any>,
        origin: String?
    ): String?

    fun translate(
        entityId: String,
        uniqueId: Long,
        dp: IDpParser<Any>,
        origin: String?
    ): String?

    @Deprecated("")
    fun getFormula(
        entityId: String,
        dp: IDpParser<Any>
    ): IDpTranslateRule?

    fun getFormula(
        entityId: String,
        uniqueId: Long,
        dp: IDpParser<Any>
    ): IDpTranslateRule?
}
