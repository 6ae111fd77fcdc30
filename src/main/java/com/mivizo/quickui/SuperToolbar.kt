package com.mivizo.quickui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The UI kit's title bar view (return button, title, right button), as layouts place it. */
open class SuperToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
