package com.calverex.smart.dp.parser.api

/** A numeric ("value") data point: its range, step, scale (decimal places) and unit. */
interface INumDp : IDpParser<Int> {
    val min: Int

    val max: Int

    val step: Int

    val scale: Int

    val unit: String
}
