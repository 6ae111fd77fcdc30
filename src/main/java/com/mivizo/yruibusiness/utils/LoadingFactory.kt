package com.mivizo.yruibusiness.utils

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * One screen's loading dialog: [show] puts it over an activity, [hide]/[dismiss] take it away (after
 * the given delay in milliseconds when above 0), [showMessage] shows a short message instead.
 */
class LoadingFactory(private val dialogFactory: LoadingDialogFactory) {

    private var dialog: Dialog? = null
    private var activity: Activity? = null
    private val handler = Handler(Looper.getMainLooper())

    /** The last [LoadingEvent] this controller went through. */
    var lastEvent: LoadingEvent = LoadingEvent(false)
        private set

    fun show(activity: Activity, message: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        handler.removeCallbacksAndMessages(null)
        if (dialog?.isShowing == true && this.activity === activity) return
        dismissNow()
        this.activity = activity
        dialog = dialogFactory.createLoadingDialog(activity, message).also { it.show() }
        lastEvent = LoadingEvent(true, message)
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun setCancelable(cancelable: Boolean) {
        dialog?.setCancelable(cancelable)
    }

    fun hide(delay: Int) = dismiss(delay)

    fun dismiss(delay: Int) {
        if (delay > 0) {
            handler.postDelayed({ dismissNow() }, delay.toLong())
        } else {
            dismissNow()
        }
    }

    fun showMessage(message: String, type: Int) {
        dismissNow()
        val act = activity ?: return
        if (message.isNotEmpty()) Toast.makeText(act, message, if (type > 0) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    private fun dismissNow() {
        val d = dialog ?: return
        dialog = null
        try {
            if (d.isShowing) d.dismiss()
        } catch (e: Exception) {
            // the window was already gone
        }
        lastEvent = LoadingEvent(false)
    }
}
