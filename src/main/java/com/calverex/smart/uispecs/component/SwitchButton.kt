package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** The switch of the UI spec's rows. */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {

    private var checkedChangeListener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
        super.setOnCheckedChangeListener(listener)
    }

    /** Sets the state at once and tells no listener (a row bound to its value, not a user's change). */
    fun setCheckedImmediatelyNoEvent(checked: Boolean) {
        val listener = checkedChangeListener
        super.setOnCheckedChangeListener(null)
        setCheckedImmediately(checked)
        super.setOnCheckedChangeListener(listener)
    }

    /** Turns the switch back over at once and tells no listener (a refused or cancelled change put back). */
    fun toggleImmediatelyNoEvent() = setCheckedImmediatelyNoEvent(!isChecked)

    /** Sets the state (with the thumb's animation) and tells no listener. */
    fun setCheckedNoEvent(checked: Boolean) {
        val listener = checkedChangeListener
        super.setOnCheckedChangeListener(null)
        isChecked = checked
        super.setOnCheckedChangeListener(listener)
    }

    /** The track drawn behind the thumb. */
    fun setBackDrawable(drawable: android.graphics.drawable.Drawable?) {
        trackDrawable = drawable
    }

    /** Sets the state at once, without the thumb's animation. */
    fun setCheckedImmediately(checked: Boolean) {
        isChecked = checked
        jumpDrawablesToCurrentState()
    }
}
