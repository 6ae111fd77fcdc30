@file:JvmName("ListDpCodes")

package com.calverex.smart.device.list.api.dp

/** Whether a standard code names a colour-temperature DP. */
fun isColorTempDp(code: String?): Boolean = com.calverex.smart.dp.extended.ext.isColorTempDp(code)

@JvmName("isColorTempDpCode")
fun String?.isColorTempDp(): Boolean = isColorTempDp(this)

/** Whether a standard code names a brightness DP. */
@JvmName("isBrightDpCode")
fun String?.isBrightDp(): Boolean = com.calverex.smart.dp.extended.ext.isBrightDp(this)
