package com.calverex.smart.activator.core.kit.utils

import java.util.Locale

/** A mac or uuid as the scan caches key it: lower case, without colons. */
fun lowAndRemoveColon(text: String): String = text.lowercase(Locale.ROOT).replace(":", "")
