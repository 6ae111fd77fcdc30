/*
 * Pairs a current strength reading with its maximum, without range checks.
 */
package com.calverex.smart.outdoor.utils

data class StrengthValue(
        val current: Int,
        val max: Int,
)
