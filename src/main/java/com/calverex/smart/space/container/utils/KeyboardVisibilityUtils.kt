/*
 * Reports the soft keyboard showing and hiding for an activity from two sources: changes in the
 * decor view's visible frame height, and IME window insets. Both sources call the same listener,
 * so one change can produce repeated callbacks. Listeners are registered in init, and destroy must
 * be called to remove them.
 */
package com.calverex.smart.space.container.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import kotlin.math.abs

class KeyboardVisibilityUtils(
    activity: Activity,
    private val listener: KeyboardVisibilityListener
) {

    private val rootView: View = activity.window.decorView
    /**
     * -1 means no layout has been measured yet.
     */
    private var previousVisibleHeight = -1

    // 通过可见区域高度变化判断键盘状态
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val currentVisibleHeight = Rect().apply {
            rootView.getWindowVisibleDisplayFrame(this)
        }.height()

        // The first layout only records a baseline and sends no callback.
        if (previousVisibleHeight == -1) {
            previousVisibleHeight = currentVisibleHeight
            return@OnGlobalLayoutListener
        }

        // Positive means the visible area shrank.
        val heightDiff = previousVisibleHeight - currentVisibleHeight
        // 当高度变化超过100dp时认为键盘状态改变
        if (abs(heightDiff) > KEYBOARD_MIN_HEIGHT_DP * rootView.resources.displayMetrics.density) {
            if (currentVisibleHeight < previousVisibleHeight) {
                listener.onKeyboardShown()
            } else {
                listener.onKeyboardHidden()
            }
        }
        // Updated on every layout, so each comparison is against the previous frame rather than
        // the first one.
        previousVisibleHeight = currentVisibleHeight
    }

    interface KeyboardVisibilityListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    init {
        setupListeners()
    }

    private fun setupListeners() {
        // 监听全局布局变化
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // 监听 WindowInsets 中的输入法状态
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Height of the keyboard at the bottom of the window.
            val keyboardOffset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            // The keyboard counts as shown only when it is reported visible and its inset is
            // non-zero.
            if (isKeyboardVisible && keyboardOffset > 0) {
                listener.onKeyboardShown()
            } else {
                listener.onKeyboardHidden()
            }
            // The insets are passed back unmodified.
            insets
        }
    }

    // 销毁时清理监听器
    fun destroy() {
        // The insets listener set on the decor view is cleared as well.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
    }

    companion object {
        /**
         * Measured in dp and converted with the screen density at check time.
         */
        private const val KEYBOARD_MIN_HEIGHT_DP = 100
    }
}
