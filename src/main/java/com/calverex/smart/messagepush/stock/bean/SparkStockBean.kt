/*
 * Plain data holder for a symbol's sort order, start and end, previous closes, and lists of
 * timestamps and close values.
 */
package com.calverex.smart.messagepush.stock.bean

data class SparkStockBean(
    val symbol: String = "",
    val sort: Int,
    val start: Long,
    val end: Long,
    val previousClose: Double,
    val chartPreviousClose: Double,
    val timestamp: List<Long> = arrayListOf(),
    val close: List<Double> = arrayListOf(),
)
