package com.braderix.yrxtuya.bean

/** One data point of a product's schema: its dp id, code (e.g. "switch_1") and type. */
data class YRXTuyaSchema(
    val id: Int = 0,
    val code: String = "",
    val type: String? = null,
    val mode: String? = null
)
