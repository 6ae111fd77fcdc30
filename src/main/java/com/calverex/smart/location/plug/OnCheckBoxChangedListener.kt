package com.calverex.smart.location.plug

/** Told of the row just chosen. */
interface OnCheckBoxChangedListener {
    fun onSelectChanged(selectedBean: CheckBoxTextBean)
}
