/*
 * Turns a device data point's raw signal reading into a StrengthValue holding a level and a level
 * count. Both public methods parse the schema's property JSON into DpProperty. gsmAndGps scales a
 * number between min and max onto maxLevel bars, while lte looks a text value up in the range
 * list. Parse errors are swallowed and a fallback is returned.
 */
package com.calverex.smart.outdoor.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.outdoor.data.api.bean.DpProperty
import java.math.BigDecimal
import java.math.RoundingMode

object StrengthValueMapper {

    /**
     * 将 value 在 [min, max] 区间内所占比例换算为 level 档中的档位，向上取整
     */
    private fun calculate(value: Int, min: Int, max: Int, level: Int = 5): Int {
        // First the fraction is taken to two decimals, then it is divided by the bar width and
        // rounded up. With level 5, value 7 in 0..10 gives 0.70, about 3.5 bars, so 4; value 0
        // gives 0. If max equals min the division throws ArithmeticException.
        return BigDecimal(value - min).divide(BigDecimal(max - min), 2, RoundingMode.HALF_UP)
            .divide(BigDecimal(1.0 / level), 0, RoundingMode.UP).toInt()
    }

    fun gsmAndGps(schemaBean: SchemaBean, value: Int, maxLevel: Int = 5): StrengthValue {
        var tempLevel = value
        try {
            val dpProperty = JSON.parseObject(
                schemaBean.property.toString(),
                DpProperty::class.java
            )
            // If parsing or calculate throws, tempLevel keeps the raw value, so the result is
            // value out of maxLevel.
            tempLevel = calculate(value, dpProperty.min, dpProperty.max, maxLevel)
        } catch (e: Exception) { }
        return StrengthValue(tempLevel, maxLevel)
    }

    fun lte(schemaBean: SchemaBean, value: String): StrengthValue {
        var level = 0
        var totalLevel = 4
        try {
            val range =
                JSON.parseObject(
                    schemaBean.property.toString(),
                    DpProperty::class.java
                ).range
            // Range ["a","b","c"] with value "b" gives level 2 of 3. A range containing "cut" uses
            // the plain index and drops one from the total. On a parse failure the result is 0 of
            // 4.
            level = if (range.contains("cut")) {
                range.indexOf(value)
            } else {
                range.indexOf(value) + 1
            }
            totalLevel = if (range.contains("cut")) {
                range.size - 1
            } else {
                range.size
            }
        } catch (e: Exception) { }
        return StrengthValue(level, totalLevel)
    }
}
