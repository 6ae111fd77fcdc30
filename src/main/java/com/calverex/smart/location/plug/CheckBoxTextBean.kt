package com.calverex.smart.location.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

/** A row of the location-access choices: its text, the mode it stands for (1 allowed, 0 not) and whether it is the chosen one. */
class CheckBoxTextBean : TextBean() {
    var mode: Int = 0
    var isSelect: Boolean = false
}
