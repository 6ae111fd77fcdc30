package com.calverex.smart.device.list

import android.view.View
import android.view.ViewGroup

/** Sets the view's left margin in pixels (its parent's layout params must take margins). */
internal fun setLeftMargin(view: View, margin: Int) {
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.leftMargin = margin
    view.layoutParams = params
}
