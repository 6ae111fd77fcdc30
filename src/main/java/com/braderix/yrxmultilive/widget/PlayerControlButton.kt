/*
 * Base class for the player's icon buttons. Its touch listener turns a down event into handlePress
 * and an up or cancel event into handleRelease for subclasses. The icon is redrawn by reloading
 * normalIconRes and tinting it with one of three colours. isBtnEnabled decides whether touches are
 * handled at all, and setEnabled resets the subclass state before it picks the normal or disabled
 * tint.
 */
package com.braderix.yrxmultilive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import com.mivizo.base.utils.CompatUtil
import com.braderix.xplayer.R

/**
 *   播放器控制按钮
 */
abstract class PlayerControlButton(context: Context, attrs: AttributeSet?)
    : AppCompatImageButton(context, attrs) {

    val normalColor = CompatUtil.getColor(context.applicationContext, R.color.theme_white)
    val disabledColor = CompatUtil.getColor(context.applicationContext, com.braderix.yrxmultilive.R.color.theme_gray)
    val activeColor = CompatUtil.getColor(context.applicationContext, R.color.theme_color)

    var normalIconRes = 0
    var isBtnEnabled = true
    /**
     * Set on an accepted down event, so handleRelease runs only after a matching press and at most
     * once for each press.
     */
    var isBtnPressed = false
    /**
     * When true, the button stays enabled even after setEnabled(false).
     */
    var isBtnUnDisable = false

    abstract fun handlePress()

    abstract fun handleRelease()

    abstract fun setState(on: Boolean)

    override fun setEnabled(enabled: Boolean) {
        // Latched subclass state is cleared on every call, including calls that enable the button.
        setState(false)
        val realEnable = isBtnUnDisable || enabled
        super.setEnabled(realEnable)
        isBtnEnabled = realEnable
        setIconColor(if (realEnable) normalColor else disabledColor)
    }

     fun setIconColor(color: Int) {
         setImageResource(normalIconRes)
         setColorFilter(color)
     }

    init {
        setBackground(null)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setIconColor(normalColor)
        setOnTouchListener { _, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isBtnEnabled) {
                        isBtnPressed = true
                        handlePress()
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isBtnEnabled && isBtnPressed) {
                        isBtnPressed = false
                        handleRelease()
                    }
                }
            }
            // The listener consumes every event, so the view's own click handling never runs and
            // the press and release hooks are the only actions.
            true
        }
    }
}
