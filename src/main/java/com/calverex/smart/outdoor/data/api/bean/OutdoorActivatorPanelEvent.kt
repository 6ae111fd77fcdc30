/*
 * Pairs a gwId with an optional Bundle, which is null when omitted.
 */
package com.calverex.smart.outdoor.data.api.bean

import android.os.Bundle

data class OutdoorActivatorPanelEvent(
    var gwId: String,
    var bundle: Bundle? = null
)
