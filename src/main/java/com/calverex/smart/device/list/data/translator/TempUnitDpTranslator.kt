/*
 * Selects a conversion rule for numeric DPs whose unit differs from the app's current temperature
 * unit sign. The full accept checks that the DP qualifies, reads its unit, compares it with
 * getDst, and returns the first DpTempFormula in the rule set that lists the DP's unit as a source
 * and the current sign as a destination, or null. The short accept only derives a uniqueId from
 * the entityId hash and delegates.
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.dp.DpTempFormula
import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.stencil.utils.TemperatureUtils

/**
 * 将包含温度单位的DP转换为当前设置的温度单位
 */
open class TempUnitDpTranslator : IDpTranslator {
    /**
     * Only numeric DPs with a non-empty unit qualify, and the two percent show types are excluded
     * even when they carry a unit.
     */
    private fun translatable(original: IDpParser<Any>): Boolean {
        return original is INumDp
                && "percent" != original.dpShowType
                && "percent1" != original.dpShowType
                && original.unit.isNotEmpty()
    }

    override fun accept(
        entityId: String,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser,
    ): IDpTranslateRule? {
        return accept(entityId, entityId.hashCode().toLong(), original, list, deviceParser)
    }

    /**
     * The destination is the global temperature unit sign and ignores entityId; the class is open,
     * so a subclass may return a per-entity value here.
     */
    override fun getDst(entityId: String): String {
        return TemperatureUtils.getTempUnitSign()
    }

    override fun accept(
        entityId: String,
        uniqueId: Long,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser,
    ): IDpTranslateRule? {
        if (!translatable(original)) {
            return null
        }
        // The cast cannot fail because translatable already required INumDp.
        val unit = (original as INumDp).unit
        val dst = getDst(entityId)
        // An empty destination or a unit already equal to it needs no conversion, so null is
        // returned without scanning the rules.
        if (dst.isNotEmpty() && unit != dst) {
            list.forEach {
                // The first match in the set's iteration order wins; because forEach is inline,
                // return exits accept itself.
                if (it is DpTempFormula && it.srcUnits.contains(unit) && it.dstUnits.contains(dst)) {
                    L.d("DpTest2", "(temp unit) accept $entityId dp ${original.dpId}")
                    return it
                }
            }
        }
        return null
    }

    override fun proceed(entityId: String, dp: IDpParser<Any>): Boolean {
        return true
    }
}
