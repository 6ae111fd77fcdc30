/*
 * Extends TextBean with a subtitle, a switch on/off flag and an optional switch reference.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.widget.CompoundButton
import com.calverex.smart.uispec.list.plug.text.TextBean

class SwitchSubTitleTextBean : TextBean() {
    var subTitle: String = ""
    var isOpen = false
    var mButton: CompoundButton? = null
}
