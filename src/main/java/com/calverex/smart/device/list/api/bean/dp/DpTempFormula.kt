package com.calverex.smart.device.list.api.bean.dp

import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.INumDp

/** A rule that shows a numeric DP's value in other units ([srcUnits] the DP's units it reads, [dstUnits] those it shows). */
abstract class DpTempFormula : IDpTranslateRule {

    override var translator: IDpTranslator? = null

    open val srcUnits: Set<String> get() = emptySet()

    open val dstUnits: Set<String> get() = emptySet()

    abstract fun translate(initId: String, bean: INumDp, number: Int): String?

    override fun translate(entityId: String, dp: IDpParser<Any>, value: Int): String? =
        translate(initId = entityId, bean = dp as INumDp, number = value)
}
