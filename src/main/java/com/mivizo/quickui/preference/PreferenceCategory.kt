package com.mivizo.quickui.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A titled group of preference rows, stacked vertically. */
open class PreferenceCategory @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
