package com.calverex.stencil.base.activity

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** On a pad, a page's view sits in a frame (the given padding all round). */
class PadFrameLayoutWrapper(private val padding: Int) {
    fun modify(context: Context, view: View): View = FrameLayout(context).apply {
        setPadding(padding, padding, padding, padding)
        addView(view)
    }
}
