package com.calverex.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row of checkable text tags. */
class CheckedTextTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
