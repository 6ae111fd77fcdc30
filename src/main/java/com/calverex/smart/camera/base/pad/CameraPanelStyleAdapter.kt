package com.calverex.smart.camera.base.pad

import android.app.Activity
import android.util.DisplayMetrics
import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * A camera page on a tablet: in portrait its window takes the safe area ({width, height}), in
 * landscape the whole screen.
 */
class CameraPanelStyleAdapter(private val safeAreaSpec: IntArray) : PadStyleAdapter {
    var isPortrait: Boolean = true
        private set

    override fun rotate(portrait: Boolean) {
        isPortrait = portrait
    }

    /** Turns and sizes the activity's window to match. */
    fun rotateNew(activity: Activity, portrait: Boolean) {
        rotate(portrait)
        val window = activity.window ?: return
        val dm: DisplayMetrics = activity.resources.displayMetrics
        val params = window.attributes
        params.width = if (portrait) safeAreaSpec[0] else dm.widthPixels
        params.height = if (portrait) safeAreaSpec[1] else dm.heightPixels
        window.attributes = params
    }
}
