package com.calverex.smart.camera.uiview.extend

import android.view.View

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view (takes no room). */
fun View.gone() {
    visibility = View.GONE
}

/** Shows the view when visible is true, else hides it (takes no room). */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Enables the view, or disables it and greys it out (half transparent). */
fun View.enableWithGray(enable: Boolean) {
    isEnabled = enable
    alpha = if (enable) 1.0f else 0.5f
}
