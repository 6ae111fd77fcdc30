/*
 * Carries a failed scan's type plus an optional error code and message, the message defaulting to
 * empty.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType

data class ThingActivatorScanFailureBean(
    val scanType: ThingActivatorScanType,
    val errorCode: String?,
    val errorMsg: String? = ""
)
