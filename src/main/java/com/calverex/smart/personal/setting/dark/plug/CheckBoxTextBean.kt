package com.calverex.smart.personal.setting.dark.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

/** A dark-mode choice: its text, the mode it stands for (1 dark, 2 light) and whether it is the checked one. */
class CheckBoxTextBean : TextBean() {
    var isOpen: Boolean = false
    var mode: Int = 0
}
