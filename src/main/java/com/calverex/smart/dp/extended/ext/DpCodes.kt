@file:JvmName("DpCodes")

package com.calverex.smart.dp.extended.ext

import com.calverex.smart.android.common.utils.L

/** The standard code of a colour-temperature DP ("temp_value" and its versions). */
fun isColorTempDp(code: String?): Boolean = code?.startsWith("temp_value") == true

/** The standard code of a brightness DP ("bright_value" and its versions), shown in thousandths. */
fun isBrightDp(code: String?): Boolean = code?.startsWith("bright_value") == true

/** A Matter device's own colour-temperature DP (its value is in mireds). */
fun isMatterColorTempDp(code: String?): Boolean = code == "color_temp_control"

@JvmName("isMatterColorTempDpCode")
fun String?.isMatterColorTempDp(): Boolean = isMatterColorTempDp(this)

/** A standard-schema strategy that maps a Matter value (its code names Matter). */
fun isMatterStrategyCode(code: String?): Boolean = code?.contains("matter", ignoreCase = true) == true

fun logExtended(msg: String) = L.i("ExtendedDp", msg)
