/*
 * Configuration entry for one device type: low-power flag and connection strategy.
 */
package com.braderix.yrxmultilive.bean

data class YRDeviceConfigureModel(
    var type: String = "",
    var is_low_power: Boolean = false,
    var connect_strategy: Int = 0,
)
