package com.mivizo.quickui.statelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A container that shows its content, or a loading, empty or error state in its place. */
open class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
