package com.mivizo.yruibusiness.utils

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One loading dialog at a time: [show] puts it over an activity with an optional message,
 * [hide] takes it down (after delayMillis when given).
 */
class LoadingFactory {
    private var dialog: Dialog? = null
    private var messageView: TextView? = null

    fun show(activity: Activity, message: String) {
        if (activity.isFinishing) return
        hide(0)
        val text = TextView(activity).apply { this.text = message }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(activity))
            addView(text)
        }
        messageView = text
        dialog = Dialog(activity).apply {
            setCancelable(false)
            setContentView(content)
            show()
        }
    }

    fun hide(delayMillis: Long) {
        val shown = dialog ?: return
        dialog = null
        messageView = null
        if (delayMillis <= 0) shown.dismiss() else shown.window?.decorView?.postDelayed({ shown.dismiss() }, delayMillis)
    }

    fun hide(delayMillis: Int) = hide(delayMillis.toLong())

    fun isShowing(): Boolean = dialog?.isShowing == true
}
