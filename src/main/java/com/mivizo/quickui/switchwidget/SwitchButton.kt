package com.mivizo.quickui.switchwidget

import android.content.Context
import android.util.AttributeSet

/** The UI kit's switch: the served SwitchButton (com.kyleduo.switchbutton) under the kit's name. */
open class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    com.kyleduo.switchbutton.SwitchButton(context, attrs, defStyleAttr) {

    /** Flips the switch without telling its checked-change listener. */
    fun toggleNoCallback() = toggleNoEvent()
}
