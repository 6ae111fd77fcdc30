package com.calverex.smart.personal.setting.dark.plug

/** Told of the dark-mode choice just checked. */
interface OnCheckBoxChangedListener {
    fun onSwitchChanged(textBean: CheckBoxTextBean?)
}
