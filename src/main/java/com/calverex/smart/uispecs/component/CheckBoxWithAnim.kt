package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** The UI kit's round check box (its tick animates in the app; here it is a plain check box). */
class CheckBoxWithAnim @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs)
