/*
 * One shared instance watches global layouts of the screen's content view. register first drops
 * any earlier registration, so only one screen is watched at a time. The listener stays on the
 * view until unRegister or the next register. unRegister also resets the remembered state, so the
 * next screen starts as hidden.
 */
package com.mivizo.quickui.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells one screen when the soft keyboard shows or hides: the screen's visible height falling by more
 * than a quarter of its content's height counts as the keyboard being up.
 */
class SoftHideKeyBoardUtil private constructor() {

    private var content: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * This is the last state reported, so the callback fires only when the state changes.
     */
    private var visible = false

    fun register(activity: Activity, onVisibleChanged: (Boolean) -> Unit) {
        unRegister()
        val view = activity.findViewById<View>(android.R.id.content) ?: return
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            view.getWindowVisibleDisplayFrame(frame)
            val total = view.rootView.height
            // Example: with a root height of 2000 and a visible frame bottom of 1100, the gap of
            // 900 is more than 500, so the keyboard counts as up. A root height of 0 counts as
            // hidden.
            val nowVisible = total > 0 && total - frame.bottom > total / 4
            if (nowVisible != visible) {
                visible = nowVisible
                onVisibleChanged(nowVisible)
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        content = view
        layoutListener = listener
    }

    fun unRegister() {
        val view = content
        val listener = layoutListener
        if (view != null && listener != null) view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        content = null
        layoutListener = null
        visible = false
    }

    companion object {
        private val shared by lazy { SoftHideKeyBoardUtil() }

        @JvmStatic
        fun getInstance(): SoftHideKeyBoardUtil = shared
    }
}
