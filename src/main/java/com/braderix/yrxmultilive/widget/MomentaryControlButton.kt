/*
 * Button that shows the active colour only while it is held and runs its callback once on release,
 * with no lasting on or off state.
 */
package com.braderix.yrxmultilive.widget

import android.content.Context
import android.util.AttributeSet

class MomentaryControlButton(context: Context, attrs: AttributeSet? = null)
    : PlayerControlButton(context, attrs) {

    /**
     * 按钮松开回调
     */
    var callback: (() -> Unit)? = null

    override fun handlePress() {
        setIconColor(activeColor)
    }

    override fun handleRelease() {
        setIconColor(normalColor)
        callback?.invoke()
    }

    /**
     * Left empty because this button has no latched state to reset.
     */
    override fun setState(on: Boolean) {

    }

    init {
        setIconColor(normalColor)
    }
}
