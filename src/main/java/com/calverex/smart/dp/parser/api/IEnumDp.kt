package com.calverex.smart.dp.parser.api

/** An enumerated data point: the values it takes and their display names, in the same order. */
interface IEnumDp : IDpParser<String> {
    val range: List<String>

    val names: List<String>
}
