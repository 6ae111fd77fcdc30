package com.calverex.smart.personal.setting.dark.plug

import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean

/** A switch row with a title and a line of description under it. */
class SwitchMultiTextBean : SwitchTextBean() {
    var subTitle: String? = null
}
