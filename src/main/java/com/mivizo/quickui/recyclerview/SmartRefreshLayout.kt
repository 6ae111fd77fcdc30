package com.mivizo.quickui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The UI kit's refresh container around a list. (The served SmartRefreshLayout 2.x classes are built
 * against the old android.support library, which this build does not have, so it cannot be the base.)
 */
open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
