package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.dp.parser.api.IDpParser

/** A formula that turns a numeric DP's raw value into the text shown. */
interface IDpTranslateRule {
    /** The translator that picked this rule for the DP. */
    var translator: IDpTranslator?

    /** Whether the rule applies to the DP coded [code] of [entityId]. */
    fun accept(entityId: String, code: String?): Boolean

    fun translate(entityId: String, dp: IDpParser<Any>, value: Int): String?
}
