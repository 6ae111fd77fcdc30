/*
 * Immutable value holder for three nullable flags and a nullable URL string.
 */
package com.calverex.smart.family.bean

data class CheckServiceStatusResult(
    val haveService: Boolean?,
    val haveSubscribe: Boolean?,
    val deleteFlag: Boolean?,
    val vasUrl: String?
)
