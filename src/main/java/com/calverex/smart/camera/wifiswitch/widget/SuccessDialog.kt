/*
 * Shows a fixed success layout and closes itself one second after show, then tells an optional
 * listener. Each constructor creates a Handler that reacts only to MSG_TIME_END by dismissing and
 * calling the listener. show starts a one-shot Timer that posts that message. The listener is set
 * only by the constructor that takes one; with any other constructor it stays null and dismissal
 * is silent.
 */
package com.calverex.smart.camera.wifiswitch.widget

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.ipc.camera.ui.R
import java.util.Timer
import java.util.TimerTask

class SuccessDialog : AlertDialog {
    constructor(context: Context) : super(context) {
        // A Handler made without an explicit Looper binds to the constructing thread's Looper. The
        // dialog must be built on a thread that has one, and dismiss then runs on that thread.
        mHandler = Handler { msg ->
            if (msg.what == MSG_TIME_END) {
                dismiss()
                mListener?.onDismiss()
            }
            // Returning true marks every message as handled, so messages with any other what value
            // are dropped.
            true
        }
    }

    constructor(context: Context, themeId: Int) : super(context, themeId) {
        mHandler = Handler { msg ->
            if (msg.what == MSG_TIME_END) {
                dismiss()
                mListener?.onDismiss()
            }
            true
        }
    }

    /**
     * Delegating to the theme constructor first means mHandler is already set when the listener is
     * stored.
     */
    constructor(context: Context, themeId: Int, listener: OnDismissListener) : this(
        context,
        themeId
    ) {
        mListener = listener
    }

    constructor(
        context: Context,
        cancelAble: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelAble, cancelListener) {
        mHandler = Handler { msg ->
            if (msg.what == MSG_TIME_END) {
                dismiss()
                mListener?.onDismiss()
            }
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_dialog_connect_success)
    }

    // Closes the dialog automatically one second after it is shown.
    override fun show() {
        super.show()
        // The TimerTask runs on a timer thread, so it only posts a message, lets the handler
        // dismiss and then ends its own timer.
        val timer = Timer()
        // Each call to show creates its own Timer, so showing the dialog twice queues two dismiss
        // messages and two listener calls.
        timer.schedule(object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(MSG_TIME_END)
                timer.cancel()
            }
        }, 1000)
    }

    /**
     * Assigned in each constructor body that calls super; the listener constructor gets it through
     * delegation.
     */
    private val mHandler: Handler
    private var mListener: OnDismissListener? = null

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        private const val MSG_TIME_END = 101
    }
}
