/*
 * Holds visibility and on/off state for one DIY sub-switch.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class DiyModeSubData(
    var isShow: Boolean,
    var isOpen: Boolean,
)
