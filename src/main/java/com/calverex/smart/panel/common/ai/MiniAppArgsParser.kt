/*
 * Reads a product id, a device id and a home id lazily from a Bundle, with each string falling
 * back to a second key when the first is missing.
 */
package com.calverex.smart.panel.common.ai

import android.os.Bundle

class MiniAppArgsParser (
    val originalArgs: Bundle
) {
    val pid by lazy {
        originalArgs.getString("productId") ?:
        originalArgs.getString("extra_panel_pid")
    }
    val deviceId by lazy {
        originalArgs.getString("extraId") ?: originalArgs.getString("devId")
    }
    val homeId by lazy {
        originalArgs.getLong("homeId", 0)
    }
}
