/*
 * Button that latches on or off: each completed press flips the state, tints the icon with the
 * active or normal colour, and reports the new value to callback.
 */
package com.braderix.yrxmultilive.widget

import android.content.Context
import android.util.AttributeSet

class ToggleControlButton(context: Context, attrs: AttributeSet? = null)
    : PlayerControlButton(context, attrs) {

    private var isOn = false
    val state get() = isOn

    /**
     * 按钮点击事件回调
     * Args: isOn
     */
    var callback: ((Boolean) -> Unit)? = null

    override fun handlePress() {

    }

    override fun handleRelease() {
        isOn = !isOn
        setIconColor(if (isOn) activeColor else normalColor)
        callback?.invoke(isOn)
    }

    /**
     * Changes the state and tint without calling callback, so changes made from code are not
     * reported.
     */
    override fun setState(on: Boolean) {
        isOn = on
        setIconColor(if (isOn) activeColor else normalColor)
    }

    init {
        setIconColor(normalColor)
    }
}
