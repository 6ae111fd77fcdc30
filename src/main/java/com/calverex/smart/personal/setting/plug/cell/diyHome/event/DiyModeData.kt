/*
 * Holds the display state of the main DIY mode switch.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class DiyModeData(
    var isShow: Boolean,
    var isOpen: Boolean,
    var isPaid: Boolean,
    var chargeUrl: String,
)
