package com.mivizo.quickui.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A settings bar: a row holding preference items. */
open class PreferenceBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
