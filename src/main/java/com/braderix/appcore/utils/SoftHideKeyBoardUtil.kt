/*
 * One shared instance watches the content view of one activity at a time through a global layout
 * listener, and it calls back only when the keyboard-visible state flips. registerListener
 * replaces any earlier watch, and unregisterListener removes the watch and resets the state.
 */
package com.braderix.appcore.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches one screen's visible area and reports whether the soft keyboard shows (the visible part of
 * the window is more than a quarter shorter than the window).
 */
class SoftHideKeyBoardUtil private constructor() {
    private var content: View? = null
    private var globalListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var visible = false

    fun registerListener(activity: Activity, listener: (Boolean) -> Unit) {
        unregisterListener()
        val view = activity.findViewById<View>(android.R.id.content) ?: return
        val watch = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val height = view.rootView.height
            // For example, a root height of 2000 and a visible bottom of 1400 leave 600 hidden,
            // which is more than 500, so the keyboard counts as visible; a bottom of 1700 leaves
            // 300, so it counts as hidden. A zero height, before layout, counts as hidden.
            val nowVisible = height > 0 && height - rect.bottom > height / 4
            if (nowVisible != visible) {
                visible = nowVisible
                listener(nowVisible)
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(watch)
        content = view
        globalListener = watch
    }

    fun unregisterListener() {
        val view = content
        val watch = globalListener
        if (view != null && watch != null) view.viewTreeObserver.removeOnGlobalLayoutListener(watch)
        content = null
        globalListener = null
        // Resetting to false means the next registration calls back only once the keyboard first
        // shows.
        visible = false
    }

    companion object {
        private val instance = SoftHideKeyBoardUtil()

        @JvmStatic
        fun getInstance(): SoftHideKeyBoardUtil = instance
    }
}
