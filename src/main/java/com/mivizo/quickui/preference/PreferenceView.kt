package com.mivizo.quickui.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A list of preference categories, stacked vertically. */
open class PreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
