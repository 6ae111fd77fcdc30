package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** The UI spec's wheel picker: the platform's number picker, with its own value formatter. */
class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.NumberPicker(context, attrs) {

    /** Turns a value into the text the wheel shows. */
    fun interface Formatter {
        fun format(value: Int): String
    }

    var formatter: Formatter? = null
        set(value) {
            field = value
            setFormatter(value?.let { f -> android.widget.NumberPicker.Formatter { f.format(it) } })
        }

    /** The wheel is turned only: its text cannot be typed. */
    fun disableInput() {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
}
