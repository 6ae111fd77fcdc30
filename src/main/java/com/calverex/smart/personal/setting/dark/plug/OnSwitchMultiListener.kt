package com.calverex.smart.personal.setting.dark.plug

/** Told of the switch row turned on or off (its bean carries the new state). */
interface OnSwitchMultiListener {
    fun onSwitchChanged(textBean: SwitchMultiTextBean?)
}
