package com.mivizo.quickui.recyclerview

import android.content.Context
import android.util.AttributeSet

/** The UI kit's refresh container around a list: the served SmartRefreshLayout under the kit's name. */
open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs)
